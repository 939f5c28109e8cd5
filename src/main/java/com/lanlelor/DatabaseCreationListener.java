package com.lanlelor;

/**
 * Told by DatabaseHelper after it has created or upgraded the tables.
 */
public interface DatabaseCreationListener {

    void onDatabaseCreatedOrUpdated();
}
