// Stand-in for the Facebook SDK: a successful login; its token is the current one.
package com.facebook.login;

public class LoginResult {
}
