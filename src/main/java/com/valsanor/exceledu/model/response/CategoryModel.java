/*
 * Read-only article category whose id is an int, unlike the string ids of the other models.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * An article category.
 */
public class CategoryModel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
