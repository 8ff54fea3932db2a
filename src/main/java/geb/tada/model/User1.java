/*
 * Plain holder for one record that Gson fills by reflection; it has no setters. Each getter
 * returns the raw string as received, or null when the reply left that key out.
 */
package geb.tada.model;

/**
 * One TA/DA record as the server sends it. Gson fills the fields by their JSON names; every value,
 * ids and numbers included, arrives as a string.
 */
public class User1 {
    /**
     * Field names must match the JSON keys character for character, because no name mapping is
     * declared; renaming one silently leaves it null.
     */
    private String E_ID;
    private String E_D_ID;
    private String E_D_DATE;
    private String E_D_START_HOUR;
    private String E_D_END_HOUR;
    private String E_D_STATION;
    private String E_D_VEHICAL_TYPE;
    private String E_D_KM;
    private String E_D_DA_AMT;
    private String E_D_PURPOSE;

    public String getE_ID() {
        return E_ID;
    }

    public String getE_D_ID() {
        return E_D_ID;
    }

    public String getE_D_DATE() {
        return E_D_DATE;
    }

    public String getE_D_START_HOUR() {
        return E_D_START_HOUR;
    }

    public String getE_D_END_HOUR() {
        return E_D_END_HOUR;
    }

    public String getE_D_STATION() {
        return E_D_STATION;
    }

    public String getE_D_VEHICAL_TYPE() {
        return E_D_VEHICAL_TYPE;
    }

    public String getE_D_KM() {
        return E_D_KM;
    }

    public String getE_D_DA_AMT() {
        return E_D_DA_AMT;
    }

    public String getE_D_PURPOSE() {
        return E_D_PURPOSE;
    }
}
