/*
 * Static resource ids and curve-file names that the editor's menus are built from: eight themes
 * with two filter curves each, and background, overlay and sticker sets with the menu icons that
 * open them. None of the fields are final, so every screen reads, and could reassign, the same
 * shared arrays.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

/**
 * The built-in art and tone curves. Each thumbnail array lines up with its images or filter
 * paths array, position for position.
 */
public class EditConstants {
    /**
     * Both this and placeholderImage hold the one backdrop drawable id; changing one leaves the
     * other as it was.
     */
    public static int backgroundBlurImage = R.drawable.backdrop;
    public static int placeholderImage = R.drawable.backdrop;

    /**
     * Eight entries, matching the eight first- through eighth-theme array pairs below.
     */
    public static Integer[] themeThumbnails = {R.drawable.tone_1, R.drawable.tone_2, R.drawable.tone_3,
            R.drawable.tone_4, R.drawable.tone_5, R.drawable.tone_6, R.drawable.tone_7, R.drawable.tone_8};
    /**
     * Each theme has exactly two curve names. Each name pairs with the thumbnail at the same index
     * in the array on the next line, so both arrays of a pair must keep the same length.
     */
    public static String[] firstThemeFilterPaths = {"bright.acv", "dark.acv"};
    public static Integer[] firstThemeFilterThumbnails = {R.drawable.tone_1, R.drawable.tone_2};
    public static String[] secondThemeFilterPaths = {"contrast.acv", "fade.acv"};
    public static Integer[] secondThemeFilterThumbnails = {R.drawable.tone_2, R.drawable.tone_3};
    public static String[] thirdThemeFilterPaths = {"warm.acv", "cool.acv"};
    public static Integer[] thirdThemeFilterThumbnails = {R.drawable.tone_3, R.drawable.tone_4};
    public static String[] fourthThemeFilterPaths = {"sepia.acv", "mint.acv"};
    public static Integer[] fourthThemeFilterThumbnails = {R.drawable.tone_4, R.drawable.tone_5};
    public static String[] fifthThemeFilterPaths = {"invert.acv", "noir.acv"};
    public static Integer[] fifthThemeFilterThumbnails = {R.drawable.tone_5, R.drawable.tone_6};
    public static String[] sixthThemeFilterPaths = {"rose.acv", "sky.acv"};
    public static Integer[] sixthThemeFilterThumbnails = {R.drawable.tone_6, R.drawable.tone_7};
    public static String[] seventhThemeFilterPaths = {"gold.acv", "night.acv"};
    public static Integer[] seventhThemeFilterThumbnails = {R.drawable.tone_7, R.drawable.tone_8};
    public static String[] eighthThemeFilterPaths = {"solar.acv", "lime.acv"};
    /**
     * The thumbnails step one tone further per theme, so the eighth theme's second thumbnail wraps
     * back to tone_1.
     */
    public static Integer[] eighthThemeFilterThumbnails = {R.drawable.tone_8, R.drawable.tone_1};

    // Background: gallery, colour, first set, second set
    public static Integer[] backgroundMenuIcons = {R.drawable.menu_gallery, R.drawable.menu_colour,
            R.drawable.menu_set1, R.drawable.menu_set2};
    public static Integer[] firstBackgroundThumbs = {R.drawable.bg_1, R.drawable.bg_2};
    /**
     * The images array is the very same array object as the thumbnails. A tapped cell therefore
     * applies the drawable its thumbnail shows, and a write through either name changes both.
     */
    public static Integer[] firstBackgroundImages = firstBackgroundThumbs;
    /**
     * Category positions follow the menu icons: EditorTest opens category 3 (second set), taps
     * item 1 and expects bg_4, the second entry here.
     */
    public static Integer[] secondBackgroundThumbs = {R.drawable.bg_3, R.drawable.bg_4};
    public static Integer[] secondBackgroundImages = secondBackgroundThumbs;

    // Overlay: none, first set, second set
    public static Integer[] overlayMenuIcons = {R.drawable.menu_none, R.drawable.menu_set1, R.drawable.menu_set2};
    /**
     * With "none" at position 0 of overlayMenuIcons, the first set is category 1 and the second
     * set category 2. EditorTest opens category 2, taps item 0 and expects overlay_3.
     */
    public static Integer[] firstOverlayThumbs = {R.drawable.overlay_1, R.drawable.overlay_2};
    public static Integer[] firstOverlayImages = firstOverlayThumbs;
    public static Integer[] secondOverlayThumbs = {R.drawable.overlay_3, R.drawable.overlay_4};
    public static Integer[] secondOverlayImages = secondOverlayThumbs;

    /**
     * Unlike the overlay menu there is no "none" icon, so the sticker sets are categories 0 and 1.
     * EditorTest's category 1, item 0 gives sticker_3.
     */
    public static Integer[] stickerMenuIcons = {R.drawable.menu_set1, R.drawable.menu_set2};
    public static Integer[] firstStickerThumbs = {R.drawable.sticker_1, R.drawable.sticker_2};
    public static Integer[] firstStickerImages = firstStickerThumbs;
    public static Integer[] secondStickerThumbs = {R.drawable.sticker_3, R.drawable.sticker_4};
    public static Integer[] secondStickerImages = secondStickerThumbs;
}
