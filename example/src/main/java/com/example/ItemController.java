/*
 * Item endpoints whose results are wrapped in a success Result. POST /items takes the items array
 * from the body field named items, saves the items, then fires the asynchronous notice. GET /items
 * returns one page of items.
 */
package com.example;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.example.service.ItemService;
import com.github.seltatec.annotation.JsonParam;
import com.github.seltatec.annotation.ResponseResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@ResponseResult
@RestController
public class ItemController {
    @Autowired
    private ItemService itemService;

    @PostMapping("/items")
    public int add(@JsonParam Item[] items) {
        itemService.saveItems(items);
        // This line runs only after saveItems returns; a nameless item throws first, so no notice
        // is sent for a failed batch.
        itemService.notifySaved(items.length);
        return items.length;
    }

    @GetMapping("/items")
    public Page<Item> list(@RequestParam long current, @RequestParam long size) {
        return itemService.listItems(current, size);
    }

    @GetMapping({"/hello", "/raw/hello"})
    public String hello(@RequestParam String name) {
        return "Hello, " + name;
    }
}
