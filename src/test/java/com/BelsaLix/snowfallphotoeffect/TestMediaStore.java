/*
 * A content provider for the media authority that backs each inserted row with an empty file in a
 * temp folder, named by the row id. This lets tests check that the app wrote image bytes through a
 * shared Uri. install registers the provider through Robolectric, which calls onCreate to make the
 * folder. insert, openFile and delete all reach the same file through file, which maps a Uri by
 * its trailing id.
 */
package com.BelsaLix.snowfallphotoeffect;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Android's part in the tests: a media store that gives each inserted image a row and a file.
 */
public class TestMediaStore extends ContentProvider {

    private File folder;
    /**
     * Ids start at 1 and only grow, so count is the number of inserts made, with deleted rows
     * still counted.
     */
    private long lastId;

    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        try {
            folder = Files.createTempDirectory("media").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public File file(Uri uri) {
        return new File(folder, String.valueOf(ContentUris.parseId(uri)));
    }

    public int count() {
        return (int) lastId;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The first insert gets id 1, which is appended to the Uri it was given.
        Uri row = ContentUris.withAppendedId(uri, ++lastId);
        try {
            file(row).createNewFile();
        } catch (IOException e) {
            // If the file cannot be created, insert returns null.
            return null;
        }
        return row;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and always report one row.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No rows can be queried; callers always get null.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }
}
