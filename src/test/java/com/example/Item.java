/*
 * The test item row: an id and a name, the only fields the tests write or read.
 */
package com.example;

import lombok.Data;

@Data
public class Item {
    private Long id;
    private String name;
}
