package org.jaldaro.habit.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Resolve a icon id to an actual icon.
 */
public final class IconStore {
	private Context context;
	
    public IconStore(Context context) {
        this.context = context;
    }

    /**
     * type 0 means id is a drawable resource id written as decimal text. type 1 means id is a file
     * name in the app's private files directory. Any other type returns null.
     */
    public final Bitmap resolve(int type, String id) {
    	if (type == 0) {
    		// Throws NumberFormatException if id is not an integer.
    		int resId = Integer.valueOf(id);
    		
    		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
    		
    		return icon;
    	} else if (type == 1) {
    		String filePath = String.format("%s/%s", context.getFilesDir(), id);
    		
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    		
    		Bitmap icon = BitmapFactory.decodeFile(filePath, options);
    		
    		return icon;
    	}
    	
    	return null;
    }
    
    /**
     * Writes the bitmap as PNG under a random UUID file name and returns that name, which resolve
     * reads back with type 1. PNG is lossless, so the quality of 100 has no effect.
     */
    public final String saveIcon(Bitmap icon) throws IOException {
    	String id = UUID.randomUUID().toString();
    	
    	FileOutputStream output = context.openFileOutput(id, Context.MODE_PRIVATE);
    	try {
    		icon.compress(Bitmap.CompressFormat.PNG, 100, output);
    		output.flush();
    	} finally {
    		output.close();
    	}
    	
    	return id;
    }
}
