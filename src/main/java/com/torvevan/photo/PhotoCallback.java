package com.torvevan.photo;

/**
 * Marks an activity that takes the picker's results in onActivityResult: 2014 gallery (a picked
 * image uri), 2015 camera (the file given to openCamera), 2016 crop (a Bitmap in the "data"
 * extra). Its handlers are its own protected methods, so this declares none.
 */
public interface PhotoCallback {
}
