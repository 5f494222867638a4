/*
 * Answers every credential request from java.net with one fixed user name and password; the
 * password must be non-null, since toCharArray runs on each request.
 */
package com.ralsavik.cmlibrary;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class PasswordAuthenticator extends Authenticator {

	private String username;
	private String password;

	public PasswordAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password.toCharArray());
	}
}
