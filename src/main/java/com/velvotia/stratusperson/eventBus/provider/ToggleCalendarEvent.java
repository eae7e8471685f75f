/*
 * Carries one menu item title string, set at construction and read back through getMenuItemTitle.
 */
package com.velvotia.stratusperson.eventBus.provider;

public class ToggleCalendarEvent {

    private String menuItemTitle;

    public ToggleCalendarEvent(String menuItemTitle) {
        this.menuItemTitle = menuItemTitle;
    }

    public String getMenuItemTitle() {
        return menuItemTitle;
    }

}
