/*
 * Maps Folder_Data entities to rows of FOLDER__DATA: an autoincrement _id and five nullable text
 * columns. Properties gives each field its column index and name for query builders. bindValues
 * writes an entity into a prepared statement, the readEntity methods build or refill entities from
 * a cursor, and updateKeyAfterInsert copies the new row id back into the entity. Column order has
 * to agree across createTable, Properties, bindValues and readEntity, since bindings use 1-based
 * indices and cursor reads use 0-based offsets for the same columns.
 */
package com.pelletro.ninechartas.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.pelletro.ninechartas.Enity.Folder_Data;

/** 
 * DAO for table "FOLDER__DATA".
*/
public class Folder_DataDao extends AbstractDao<Folder_Data, Long> {

    public static final String TABLENAME = "FOLDER__DATA";

    /**
     * Properties of entity Folder_Data.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, a Long stored in the _id column; the true flag marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Folder_title = new Property(1, String.class, "folder_title", false, "FOLDER_TITLE");
        public final static Property Folder_path = new Property(2, String.class, "folder_path", false, "FOLDER_PATH");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Data01 = new Property(4, String.class, "data01", false, "DATA01");
        public final static Property Data02 = new Property(5, String.class, "data02", false, "DATA02");
    }


    public Folder_DataDao(DaoConfig config) {
        super(config);
    }
    
    public Folder_DataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, the statement fails
        // if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets a new one
        // that SQLite never reuses. The other five columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER__DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOLDER_TITLE\" TEXT," + // 1: folder_title
                "\"FOLDER_PATH\" TEXT," + // 2: folder_path
                "\"TIME\" TEXT," + // 3: time
                "\"DATA01\" TEXT," + // 4: data01
                "\"DATA02\" TEXT);"); // 5: data02
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER__DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder_Data entity) {
        // Statements are reused across entities, and null fields below are skipped instead of
        // bound. Clearing first makes those skipped parameters bind as SQL NULL rather than keep
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the column offset plus one, so _id at offset 0 binds at 1. A
            // null id leaves _id unbound, which lets SQLite assign one on insert.
            stmt.bindLong(1, id);
        }
 
        String folder_title = entity.getFolder_title();
        if (folder_title != null) {
            stmt.bindString(2, folder_title);
        }
 
        String folder_path = entity.getFolder_path();
        if (folder_path != null) {
            stmt.bindString(3, folder_path);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String data01 = entity.getData01();
        if (data01 != null) {
            stmt.bindString(5, data01);
        }
 
        String data02 = entity.getData02();
        if (data02 != null) {
            stmt.bindString(6, data02);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder_Data entity) {
        // The same bindings as above, through greenDAO's wrapper of a plain SQLiteStatement
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query,
        // further right when columns of another table come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Folder_Data readEntity(Cursor cursor, int offset) {
        // Each cell is checked with isNull first, so a NULL column comes back as Java null rather
        // than whatever getLong or getString yields for it.
        Folder_Data entity = new Folder_Data( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folder_title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // folder_path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data01
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // data02
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Folder_Data entity, int offset) {
        // Refills an existing entity, for example one already held in the identity scope, reading
        // the columns in the same order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolder_title(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolder_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData01(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData02(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Folder_Data entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later update or delete calls
        // on it target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Folder_Data entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder_Data entity) {
        // Unlike getKey, this dereferences entity, so it must not be null. An entity without an id
        // counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update() calls for this entity type.
        return true;
    }
    
}
