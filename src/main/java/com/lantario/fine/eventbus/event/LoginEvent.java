/*
 * Bus event carrying a single flag for the login state.
 */
package com.lantario.fine.eventbus.event;

public class LoginEvent {
    public boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }
}
