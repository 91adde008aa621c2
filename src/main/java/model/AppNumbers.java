package model;

/**
 * The comma-separated app ids of one list (exit, main or share).
 */
public class AppNumbers {
    public String appNumbers = "";
}
