/*
 * An item row whose id the database assigns on insert; sku is stored bare and carries SKU- in
 * JSON.
 */
package com.example;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

@Data
public class Item {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String name;
    @PrefixedJson.Prefixed("SKU-")
    private String sku;
}
