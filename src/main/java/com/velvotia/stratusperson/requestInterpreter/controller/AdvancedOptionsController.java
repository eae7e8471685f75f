/*
 * Declares an empty controller class with no fields or methods.
 */
package com.velvotia.stratusperson.requestInterpreter.controller;

public class AdvancedOptionsController {
}
