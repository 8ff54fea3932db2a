/*
 * Gson fills both fields from the reply's JSON by their names; nothing here sets them.
 */
package geb.tada.model;

/**
 * The server's answer to a change: error "001" means success, and message is shown to the user.
 */
public class RegisterResponse {
    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
