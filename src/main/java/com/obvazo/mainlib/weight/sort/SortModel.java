package com.obvazo.mainlib.weight.sort;

/**
 * One row of a letter-indexed list: the shown name, its id and its index letter ("A"-"Z" or "#").
 */
public class SortModel {
    private String name;
    private String id;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
