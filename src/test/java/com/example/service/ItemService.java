/*
 * Service the tests drive directly: it saves names as items, reads a page, reports whether the
 * current transaction is read-only and returns the name of the thread an async call ran on.
 */
package com.example.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.example.Item;
import com.example.TestMessages;
import com.example.mapper.ItemMapper;
import com.github.seltatec.abnormal.ServiceRuntimeException;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * No @Transactional: the library's name-matched advice gives the transactions.
 */
@Service
public class ItemService {
    @Autowired
    private ItemMapper itemMapper;

    public void saveItems(List<String> names) {
        for (String name : names) {
            // Names are checked in order, so earlier names are already inserted when an empty one
            // throws; the transaction advice is what undoes those inserts.
            if (name.isEmpty()) {
                throw new ServiceRuntimeException(TestMessages.Code.BAD_ITEM);
            }
            Item item = new Item();
            item.setName(name);
            itemMapper.insert(item);
        }
    }

    public Page<Item> listItems(long current, long size) {
        return itemMapper.selectPage(new Page<>(current, size), null);
    }

    public boolean getReadOnly() {
        // Reports the transaction state of the calling thread, which is read-only when the advice
        // has opened a read-only transaction for this get method.
        return TransactionSynchronizationManager.isCurrentTransactionReadOnly();
    }

    @Async
    public CompletableFuture<String> asyncThreadName() {
        // Returns an already completed future holding the pool thread's name, which the caller
        // reads with get().
        return CompletableFuture.completedFuture(Thread.currentThread().getName());
    }
}
