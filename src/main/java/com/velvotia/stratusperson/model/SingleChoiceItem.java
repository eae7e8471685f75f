/*
 * Declares one method returning the text an item shows when displayed.
 */
package com.velvotia.stratusperson.model;

public interface SingleChoiceItem
{
    public abstract String getItemDisplay();
}
