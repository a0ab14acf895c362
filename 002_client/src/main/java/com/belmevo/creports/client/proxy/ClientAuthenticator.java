package com.belmevo.creports.client.proxy;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the proxy's authentication request with the user and password of the proxy settings.
 */
public class ClientAuthenticator extends Authenticator {
  private String username;
  private String password;

  public ClientAuthenticator(String username, String password) {
    this.username = username;
    this.password = password;
  }

  protected PasswordAuthentication getPasswordAuthentication() {
    // A null password is passed on as an empty one, since PasswordAuthentication takes a char
    // array.
    return new PasswordAuthentication(username, password == null ? new char[0] : password.toCharArray());
  }
}
