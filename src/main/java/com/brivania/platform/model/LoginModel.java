package com.brivania.platform.model;

/**
 * A logged-in account.
 */
public class LoginModel {
}
