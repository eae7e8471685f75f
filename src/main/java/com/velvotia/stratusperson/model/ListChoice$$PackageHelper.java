/*
 * Static getters and setters for the package-private choiceId, selected and name fields of
 * ListChoice, each taking the target choice as its first argument. Code that can reach this public
 * class can therefore read or write those fields. There is no null check, so passing a null choice
 * throws a NullPointerException.
 */
package com.velvotia.stratusperson.model;

public class ListChoice$$PackageHelper
{

    public static int accessListChoice$FG$choiceId(ListChoice listChoice) {
        return listChoice.choiceId;
    }

    public static boolean accessListChoice$FG$selected(ListChoice listChoice) {
        return listChoice.selected;
    }

    public static String accessListChoice$FG$name(ListChoice listChoice) {
        return listChoice.name;
    }

    public static void accessListChoice$FS$choiceId(ListChoice listChoice, int choiceId) {
        listChoice.choiceId = choiceId;
    }

    public static void accessListChoice$FS$selected(ListChoice listChoice, boolean selected) {
        listChoice.selected = selected;
    }

    public static void accessListChoice$FS$name(ListChoice listChoice, String name) {
        listChoice.name = name;
    }

}
