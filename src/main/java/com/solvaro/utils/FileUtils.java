/*
 * Persists any object by Java serialization into an app-private directory and reads it back.
 * saveObjectToFile serializes into memory and then writes the bytes to fileName.
 * readObjectFromFile opens the same path and deserializes it. Both build the directory by
 * appending OBJECT_PERSISTANCE_DIR to the files path, so the two must keep building it the same
 * way to find each other's files.
 */
package com.solvaro.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {
	
	private static final String OBJECT_PERSISTANCE_DIR = "obj";

	/**
	 * 缓存对象
	 * @param ctx
	 * @param fileName
	 * @param obj
	 * @return
	 */
	public static boolean saveObjectToFile(Context ctx, String fileName, Object obj) {

	    try {
	        // Serializing in memory first means an object that cannot be serialized fails before
	        // any file is created or truncated.
	        ByteArrayOutputStream mem_out = new ByteArrayOutputStream();
	        ObjectOutputStream out = new ObjectOutputStream(mem_out);
	        out.writeObject(obj);
	        out.close();

	        // No separator is added, so a files path ending in /files gives a directory ending in
	        // /filesobj, beside the files directory rather than inside it.
	        String absolutePath = ctx.getFilesDir().getAbsolutePath()
	                + OBJECT_PERSISTANCE_DIR;

	        File path = new File(absolutePath);
	        if (!path.exists()) {
	            path.mkdirs();
	        }

	        FileOutputStream fs;

	        fs = new FileOutputStream(new File(path.getAbsolutePath()
	                + File.separator + fileName));
	        fs.write(mem_out.toByteArray());
	        mem_out.close();
	        fs.close();

	        return true;
	    } catch (Exception e) {
	        // Any failure, including a non-Serializable obj or an I/O error, is printed and
	        // reported as false.
	        e.printStackTrace();
        }
		return false;
	}
	
	/**
	 * 读取对象
	 * @param ctx
	 * @param fileName
	 * @return
	 */
	public static Object readObjectFromFile(Context ctx, String fileName) {
	    try {
	        String absolutePath = ctx.getFilesDir().getAbsolutePath()
	                + OBJECT_PERSISTANCE_DIR;
	        File path = new File(absolutePath);
	        // A missing directory means nothing was saved yet, so it is created and null returned.
	        if (!path.exists()) {
	            path.mkdirs();
	            return null;
	        }

	        FileInputStream fs;
	        Object obj = null;

	        fs = new FileInputStream(new File(path.getAbsolutePath()
	                + File.separator + fileName));

	        ObjectInputStream in = new ObjectInputStream(fs);
	        
	        try {
	        	// A stored class that cannot be found leaves obj null instead of failing the read.
	        	obj = in.readObject();
			} catch (ClassNotFoundException e) {
				
			}
	        
	        in.close();
	        fs.close();

	        return obj;
	    } catch (Exception e) {

	    }
	    // A missing file, corrupt data and I/O errors all end here as null, so callers cannot tell
	    // them from a stored null.
	    return null;

	}

}
