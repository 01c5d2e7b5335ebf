/*
 * Maps Tiles_Data entities to rows of TILES__DATA: an autoincrement _id, text PATH, TIME and
 * DATA01, an integer FOLDER_ID, and TILES_PATH, a list of strings stored as one text value. The
 * list crosses the database boundary only through one StringListConverter: list to text in
 * bindValues, and text to list in both readEntity methods. Properties, createTable, bindValues and
 * readEntity must keep the same column order, with 1-based bind indices matching 0-based cursor
 * offsets.
 */
package com.pelletro.ninechartas.greenDao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.pelletro.ninechartas.Enity.StringListConverter;

import com.pelletro.ninechartas.Enity.Tiles_Data;

/** 
 * DAO for table "TILES__DATA".
*/
public class Tiles_DataDao extends AbstractDao<Tiles_Data, Long> {

    public static final String TABLENAME = "TILES__DATA";

    /**
     * Properties of entity Tiles_Data.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * Stored as a plain INTEGER with no foreign-key clause in createTable, so the database
         * itself does not tie it to any FOLDER__DATA _id.
         */
        public final static Property Folder_id = new Property(3, Long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Data01 = new Property(4, String.class, "data01", false, "DATA01");
        /**
         * Declared as String because the column holds the converter's text form, even though the
         * entity field is a List.
         */
        public final static Property Tiles_path = new Property(5, String.class, "tiles_path", false, "TILES_PATH");
    }

    /**
     * One converter per DAO instance, shared by the bind and read paths, so both use the same text
     * format.
     */
    private final StringListConverter tiles_pathConverter = new StringListConverter();

    public Tiles_DataDao(DaoConfig config) {
        super(config);
    }
    
    public Tiles_DataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Six columns; everything but _id accepts NULL, and a NULL in TILES_PATH stands for a
        // missing list.
        db.execSQL("CREATE TABLE " + constraint + "\"TILES__DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"TIME\" TEXT," + // 2: time
                "\"FOLDER_ID\" INTEGER," + // 3: folder_id
                "\"DATA01\" TEXT," + // 4: data01
                "\"TILES_PATH\" TEXT);"); // 5: tiles_path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TILES__DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tiles_Data entity) {
        // Reused statements keep old bindings, so clearing here makes every skipped null field
        // below bind as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            // Bound as a long at index 4, matching the INTEGER FOLDER_ID column at offset 3.
            stmt.bindLong(4, folder_id);
        }
 
        String data01 = entity.getData01();
        if (data01 != null) {
            stmt.bindString(5, data01);
        }
 
        // A null list is left unbound and is stored as NULL; a non-null list, even an empty one,
        // goes through the converter and is stored as text.
        List tiles_path = entity.getTiles_path();
        if (tiles_path != null) {
            stmt.bindString(6, tiles_pathConverter.convertToDatabaseValue(tiles_path));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tiles_Data entity) {
        // The same bindings as above, through greenDAO's wrapper of a plain SQLiteStatement
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Tiles_Data readEntity(Cursor cursor, int offset) {
        // Only a non-NULL TILES_PATH is passed to convertToEntityProperty, so a NULL cell yields a
        // null list rather than an empty one.
        Tiles_Data entity = new Tiles_Data( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // folder_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data01
            cursor.isNull(offset + 5) ? null : tiles_pathConverter.convertToEntityProperty(cursor.getString(offset + 5)) // tiles_path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Tiles_Data entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFolder_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setData01(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Same rule as the constructor path: a NULL cell sets the field to null without calling
        // the converter.
        entity.setTiles_path(cursor.isNull(offset + 5) ? null : tiles_pathConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Tiles_Data entity, long rowId) {
        // Copies the assigned row id into the entity, so it counts as stored from now on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Tiles_Data entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Tiles_Data entity) {
        // Dereferences entity, so a null entity cannot be passed here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
