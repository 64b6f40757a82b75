package com.example.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.example.ExampleMessages;
import com.example.Item;
import com.example.mapper.ItemMapper;
import com.github.seltatec.abnormal.ServiceRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * No @Transactional here: fastconfig.transactionAdvice gives save* and list* their transactions.
 */
@Service
public class ItemService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ItemService.class);

    @Autowired
    private ItemMapper itemMapper;

    /**
     * Inserts the items one by one; an item without a name fails the call, and the rows inserted
     * before it are rolled back.
     */
    public void saveItems(Item[] items) {
        for (Item item : items) {
            // Null and empty names are both rejected before the insert, so a nameless item is
            // never written.
            if (item.getName() == null || item.getName().isEmpty()) {
                throw new ServiceRuntimeException(ExampleMessages.Code.BAD_ITEM);
            }
            // Each item is a separate insert; a later failure in the loop undoes the earlier ones
            // only through the advised transaction.
            itemMapper.insert(item);
        }
    }

    public Page<Item> listItems(long current, long size) {
        return itemMapper.selectPage(new Page<>(current, size), null);
    }

    /**
     * Runs on the fastconfig.async pool, so the log names a pool thread rather than the request
     * thread.
     */
    @Async
    public void notifySaved(int count) {
        LOGGER.info("{} items saved; notified on thread {}", count, Thread.currentThread().getName());
    }
}
