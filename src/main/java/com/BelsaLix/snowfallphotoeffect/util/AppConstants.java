package com.BelsaLix.snowfallphotoeffect.util;

/**
 * Names shared by the screens that write, list and show the edited photos.
 */
public final class AppConstants {

    /**
     * Folder under the external Pictures directory that holds the saved photos.
     */
    public static final String FOLDER_NAME = "Snowfall Photo Effect";

    /**
     * Asset path of the font used for the save screen's toolbar title.
     */
    public static final String FONT_PATH = "fonts/Roboto-Light.ttf";

    private AppConstants() {
    }
}
