package org.jaldaro.habit.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.jaldaro.habit.model.Habit;

/**
 * Resolve a icon id to an actual icon.
 */
public final class IconStore {
	private Context context;
	
    public IconStore(Context context) {
        this.context = context;
    }

    /**
     * ICON_TYPE_PREDEFINED means id is a drawable resource id written as decimal text.
     * ICON_TYPE_USER means id is a file name in the app's private files directory. Any other type
     * returns null.
     */
    public final Bitmap resolve(int type, String id) {
    	if (type == Habit.ICON_TYPE_PREDEFINED) {
    		// Throws NumberFormatException if id is not an integer.
    		int resId = Integer.valueOf(id);
    		
    		return BitmapFactory.decodeResource(context.getResources(), resId);
    	} else if (type == Habit.ICON_TYPE_USER) {
    		String filePath = String.format("%s/%s", context.getFilesDir(), id);
    		
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    		
    		return BitmapFactory.decodeFile(filePath, options);
    	}
    	
    	return null;
    }
    
    /**
     * Writes the bitmap as PNG under a random UUID file name and returns that name, which resolve
     * reads back with ICON_TYPE_USER. PNG is lossless, so the quality of 100 has no effect.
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
