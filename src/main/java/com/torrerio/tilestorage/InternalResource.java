/*
 * Holds the resource bundle base name and the message keys used to build exception text, and
 * loadString turns a method name and a key into that text. The wrappers in this package call it
 * just before throwing, so their messages come from the tilestorage_resources bundle for the
 * default locale.
 */
package com.torrerio.tilestorage;

import java.util.ResourceBundle;

class InternalResource {
    public static final String BundleName = "tilestorage_resources";
    public static final String GlobalEnumValueIsError = "Global_EnumValueIsError";
    public static final String GlobalPathIsNotValid = "Global_PathIsNotValid";
    public static final String GlobalEnumInvalidDerivedClass = "GlobalEnum_InvalidDerivedClass";
    public static final String GlobalInvalidConstructorArgument = "Global_InvalidConstructorArgument";
    public static final String GlobalIndexOutOfBounds = "Global_IndexOutOfBounds";
    public static final String GlobalArgumentObjectHasBeenDisposed = "GlobalArgument_ObjectHasBeenDisposed";
    public static final String GlobalArgumentTypeInvalid = "Global_ArgumentTypeInvalid";
    public static final String GlobalArgumentNull = "Global_ArgumentNull";
    public static final String GlobalInvalidInsertPosition = "Global_InvalidInsertPosition";
    public static final String GlobalUGCFailed = "Global_UGCFailed";
    public static final String GlobalOwnerHasBeenDisposed = "Global_OwnerHasBeenDisposed";
    public static final String HandleDisposableCantCreate = "Handle_DisposableCantCreate";
    public static final String HandleOriginalObjectHasNotBeenDisposed = "Handle_OriginalObjectHasNotBeenDisposed";
    public static final String OnlySupportCOMPOSITEByNotHasFME = "OnlySupportCOMPOSITEByNotHasFME";
    public static final String HandleUndisposableObject = "Handle_UndisposableObject";
    public static final String HandleObjectHasBeenDisposed = "Handle_ObjectHasBeenDisposed";
    public static final String HandleCantSetIsDisposable = "Handle_CantSetIsDisposable";

    private InternalResource() {
        //private
    }

    /**
     * Builds the message as the trimmed method name and a newline, followed by the bundle entry
     * for the key; for example getKey() with Handle_ObjectHasBeenDisposed yields getKey() on one
     * line and that entry after it. A null or blank method name adds no prefix.
     */
    static String loadString(String strMethod, String strMessageName, String strResource) {
        String strError = "";
        if (strMethod != null && (!strMethod.trim().equals(""))) {
            strError = strMethod.trim() + "\n";
        }
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strResource);
            String strFormat = bundle.getString(strMessageName);
            return strError + strFormat;
        } catch (Exception exp) {
        }

        // Reached when the bundle or the key cannot be loaded, since the catch swallows every
        // exception; the caller then gets only the method-name prefix.
        return strError;
    }
}
