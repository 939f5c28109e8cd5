package com.lanlelor;

import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Runs a block of database work in one transaction.
 */
public class DBEngine {

    private DBEngine() {
    }

    /**
     * Calls callable inside a transaction on connectionSource and returns its result. The
     * transaction is committed when the callable returns and rolled back when it throws; the
     * failure is printed and null is returned.
     */
    public static <T> T run(ConnectionSource connectionSource, Callable<T> callable) {
        try {
            return TransactionManager.callInTransaction(connectionSource, callable);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
