/*
 * One selectable option in a list, identified by an int id and shown by its name, with a selected
 * flag. getItemDisplay and toString both return the name, so the same object works for
 * SingleChoiceItem users and for anything that renders through toString.
 */
package com.velvotia.stratusperson.model;

import org.parceler.Parcel;

@Parcel
public class ListChoice implements SingleChoiceItem {

    int choiceId;
    String name;
    boolean selected;


    /**
     * Leaves selected at its default, false.
     */
    public ListChoice(int id, String name) {
        this.choiceId = id;
        this.name = name;
    }

    /**
     * The Parcelable wrappers use this constructor to create an empty choice and then set its
     * fields.
     */
    public ListChoice() {
    }

    public ListChoice(int choiceId, String name, boolean selected) {
        this.choiceId = choiceId;
        this.name = name;
        this.selected = selected;

    }

    public String getName() {
        return name;
    }

    public int getId() {
        return choiceId;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getItemDisplay() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
