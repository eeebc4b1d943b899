/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase): why a read was refused.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
