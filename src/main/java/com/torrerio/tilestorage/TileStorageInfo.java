/*
 * Wraps a native tile storage description: name, bounds, coordinate system, storage type, tile
 * size, origin, image data type, description, version, resolutions, name and value extension
 * entries, and a grid size used for table cutting. Each accessor first rejects a zero handle, then
 * forwards to TileStorageInfoNative; enum-valued properties cross as UGC integers via
 * InternalEnum, geometry crosses as double arrays or separate coordinates, and extension entries
 * come back as parallel name and value arrays. Every constructor marks its handle disposable, and
 * after dispose zeroes it each accessor except deleteResolution throws IllegalStateException. XML
 * import and export act on the same native object.
 */
package com.torrerio.tilestorage;

import com.torrerio.data.InternalHandle;
import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Point2D;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.Rectangle2D;

/**
 * 瓦片存储信息类
 *
 */
public class TileStorageInfo extends InternalHandleDisposable {
    /**
     * Adopts a handle produced elsewhere and takes ownership of it, so dispose will delete it;
     * only code in this package can call it, as the constructor is not public.
     */
    TileStorageInfo(long handle) {
        setHandle(handle, true);
    }

    /**
     * @brief TileStorageInfo类的构造函数
     */
    public TileStorageInfo() {
        // Creates a fresh native object; the Java class declares no fields of its own, so every
        // property starts at whatever the native object holds.
        setHandle(TileStorageInfoNative.jni_New(), true);
    }

    /**
     * @brief 瓦片存储名称。
     */
    public String getName() {
        if (0 == getHandle()) {
            // The message comes from InternalResource.loadString, so it starts with the method
            // name on its own line followed by the disposed-object text.
            String strError = InternalResource.loadString("getName()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        return TileStorageInfoNative.jni_GetName(getHandle());
    }

    /**
     * @brief 瓦片存储边界范围
     */
    public Rectangle2D getBounds() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getBounds()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        double[] bounds = new double[4];
        // The native call fills a four-slot array supplied by the caller, so Java must allocate it
        // first rather than receive one back.
        TileStorageInfoNative.jni_GetBounds(getHandle(), bounds);
        // The constructor gets slots 0, 3, 2 and 1, while setBounds writes the slots as left, top,
        // right, bottom; so left 0, top 10, right 20, bottom -5 is held as {0, 10, 20, -5} and
        // built as Rectangle2D(0, -5, 20, 10), that is left, bottom, right, top. Any change to
        // either method's slot order must be mirrored in the other.
        return new Rectangle2D(bounds[0], bounds[3], bounds[2], bounds[1]);
    }

    /**
     * @brief 设置瓦片存储边界范围
     * @param rec
     */
    public void setBounds(Rectangle2D rec) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("setBounds()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        double[] bounds = new double[4];
        // A null rectangle throws NullPointerException at the first getter call, before anything
        // reaches the native object.
        bounds[0] = rec.getLeft();
        bounds[1] = rec.getTop();
        bounds[2] = rec.getRight();
        bounds[3] = rec.getBottom();
        TileStorageInfoNative.jni_SetBounds(getHandle(), bounds);
    }

    /**
     * @brief 瓦片存储空间参考系
     */
    public PrjCoordSys getPrjCoordSys() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getPrjCoordSys()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        long prjCoordSysHandle = TileStorageInfoNative.jni_GetPrjCoordSys(getHandle());
        // The native coordinate system handle is wrapped with the disposable flag false, unlike
        // the true both constructors in this file pass, so the returned PrjCoordSys is not marked
        // as owning it.
        return InternalPrjCoordSys.createInstance(prjCoordSysHandle, false);
    }

    /**
     * @brief 设置瓦片存储空间参考系
     * @param prjCoordSys
     */
    public void setPrjCoordSys(PrjCoordSys prjCoordSys) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("SetPrjCoordSys()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        // Only the argument's native handle, taken through InternalHandle.getHandle, crosses to
        // the native call.
        TileStorageInfoNative.jni_SetPrjCoordSys(getHandle(), InternalHandle.getHandle(prjCoordSys));
    }

    /**
     * @brief 瓦片存储类型
     * @return storageType:存储类型
     */
    public TileStorageType getStorageType() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getStorageType()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        int storageType = TileStorageInfoNative.jni_GetStorageType(getHandle());
        // The native integer is mapped back to a TileStorageType constant by UGC value, the same
        // conversion TileStorageConnection uses.
        return (TileStorageType) InternalEnum.parseUGCValue(TileStorageType.class, storageType);
    }

    /**
     * @brief 瓦片存储扩展信息
     * @return extendInfos:扩展信息
     */
    public TileStorageExtendInfo[] getExtendInfos() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getExtendInfos()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        // The size must be read before the arrays are allocated, because jni_GetExtendInfos fills
        // caller-sized name and value arrays; a count of zero yields an empty result array.
        int count = TileStorageInfoNative.jni_GetExtendInfosSize(getHandle());
        String[] names = new String[count];
        String[] values = new String[count];
        TileStorageInfoNative.jni_GetExtendInfos(getHandle(), names, values);
        TileStorageExtendInfo[] extendInfos = new TileStorageExtendInfo[names.length];
        // Entries are paired by index, names[i] with values[i]; for a count of 2 the result is two
        // TileStorageExtendInfo objects in the order the native call filled them.
        for (int i = 0; i < names.length; i++) {
            TileStorageExtendInfo extendInfo = new TileStorageExtendInfo();
            extendInfo.setName(names[i]);
            extendInfo.setValue(values[i]);
            extendInfos[i] = extendInfo;
        }

        return extendInfos;
    }

    /**
     * @brief 添加扩展信息
     * @param name：扩展信息名称
     * @param value : 扩展信息值
     * @return boolean : 是否添加成功
     */
    public boolean addExtendInfo(String name, String value) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("addExtendInfo()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        // Returns the native success flag; nothing is cached in Java, so a later getExtendInfos
        // call reads the list from the native object again.
        return TileStorageInfoNative.jni_AddExtendInfo(getHandle(), name, value);
    }

    /**
     * @brief 删除扩展信息
     * @param name : 扩展信息名称
     * @param value : 扩展信息值
     * @return boolean : 是否删除成功
     */
    public boolean deleteExtendInfo(String name, String value) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("deleteExtendInfo()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        // Both name and value are passed together to the native delete, whose return value reports
        // whether an entry was removed.
        return TileStorageInfoNative.jni_DeleteExtendInfo(getHandle(), name, value);
    }

    /**
     * @brief 获取瓦片存储大小
     * @return 瓦片存储大小
     */
    public ImageSizeOption getTileStorageSize() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getTileStorageSize()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        int nTileSize = TileStorageInfoNative.jni_GetTileStorageSize(getHandle());
        // The native size integer is looked up among the ImageSizeOption constants by UGC value;
        // the two declared constants carry 256 and 512.
        return (ImageSizeOption) InternalEnum.parseUGCValue(ImageSizeOption.class, nTileSize);
    }

    /**
     * @brief 设置瓦片存储大小
     * @param imageSizeOption: 瓦片存储大小
     */
    public void setTileStorageSize(ImageSizeOption imageSizeOption) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("setTileStorageSize()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        // Sends the constant's UGC integer, so IBS_512 is stored as 512.
        TileStorageInfoNative.jni_SetTileStorageSize(getHandle(), InternalEnum.getUGCValue(imageSizeOption));
    }

    /**
     * @brief 获取瓦片存储原点
     * @return 原点坐标
     */
    public Point2D getOrigin() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getOrigin()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        double[] origin = new double[2];
        // The native call fills a two-slot array, and slots 0 and 1 go to the Point2D constructor
        // in the same order setOrigin sends x and y.
        TileStorageInfoNative.jni_GetOrigin(getHandle(), origin);
        return new Point2D(origin[0], origin[1]);
    }

    /**
     * @brief 设置瓦片存储原点
     * @param center: 原点坐标
     */
    public void setOrigin(Point2D center) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("setOrigin()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        // Coordinates are sent as two separate doubles rather than an array; a null point throws
        // NullPointerException here, before the native call.
        double x = center.getX();
        double y = center.getY();
        TileStorageInfoNative.jni_SetOrigin(getHandle(), x, y);
    }

    /**
     * @brief 获取瓦片图片描述
     * @return String : 瓦片图片描述
     */
    public String getDescription() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getDescription()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        // Description and version are plain strings passed through unchanged in both directions.
        return TileStorageInfoNative.jni_GetDescription(getHandle());
    }

    /**
     * @brief 设置瓦片图片描述
     * @param description : 瓦片图片描述
     */
    public void setDescription(String description) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("setDescription()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        TileStorageInfoNative.jni_SetDescription(getHandle(), description);
    }

    /**
     * @brief 获取瓦片图片数据类型
     * @return 瓦片图片数据类型
     */
    public TileDataType getDataType() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getDataType()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        int nDatatype = TileStorageInfoNative.jni_GetDataType(getHandle());
        // Maps the native integer to one of the TileDataType constants by UGC value, for example
        // 123 to PNG.
        return (TileDataType) InternalEnum.parseUGCValue(TileDataType.class, nDatatype);
    }

    /**
     * @brief 设置瓦片图片数据类型
     * @param dataType : 瓦片图片数据类型
     */
    public void setDataType(TileDataType dataType) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("setDataType()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        // Sends the constant's UGC integer, for example JPG as 122.
        TileStorageInfoNative.jni_SetDataType(getHandle(), InternalEnum.getUGCValue(dataType));
    }

    /**
     * @brief 获取瓦片版本信息
     * @return String ： 瓦片版本信息
     */
    public String getVersion() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getVersion()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }

        return TileStorageInfoNative.jni_GetVersion(getHandle());
    }

    /**
     * @brief 设置瓦片版本信息
     * @param version : 瓦片版本信息
     */
    public void setVersion(String version) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("setVersion()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        TileStorageInfoNative.jni_SetVersion(getHandle(), version);
    }

    /**
     * @brief 获取瓦片分辨率
     * @return double[]:分辨率
     */
    public double[] getResolutions() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getResolutions()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        // Returns whatever array the native call produces, with no sorting or filtering in Java.
        return TileStorageInfoNative.jni_GetResolutions(getHandle());
    }

    /**
     * @brief 添加瓦片分辨率
     * @param resolution : 分辨率
     * @return boolean 添加是否成功
     */
    public boolean addResolution(double resolution) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("addResolution()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        // Adds one resolution to the native list and returns the native success flag.
        return TileStorageInfoNative.jni_AddResolution(getHandle(), resolution);
    }

    /**
     * @brief 删除瓦片分辨率
     * @param resolution : 瓦片分辨率
     * @return boolean 删除是否成功
     */
    public boolean deleteResolution(double resolution) {
        //不支持此功能
        return false;
    }

    /**
     * @brief 解析TileStorageInfo
     * @param strXML: XML字符串
     * @return boolean: 解析是否成功
     */
    public boolean fromXML(String strXML) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("fromXML()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        // Replaces the native object's settings from XML text and returns the native success flag;
        // since Java caches nothing, every getter afterwards reads straight from the native
        // object.
        return TileStorageInfoNative.jni_FromXML(getHandle(), strXML);
    }

    /**
     * @brief TileStorageInfo转化为XML字符串
     * @return String : XML字符串
     */
    public String toXML() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("toXML()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            throw new IllegalStateException(strError);
        }
        
        // Serializes the native object's state at the time of the call.
        return TileStorageInfoNative.jni_ToXML(getHandle());
    }

    /**
     * @brief 释放此实例的所有相关内存
     */
    public void dispose() {
        // Only disposable objects may be freed; both constructors mark their handle disposable, so
        // this throw does not arise for objects built by them.
        if (this.getIsDisposable() == false) {
            String strError = InternalResource.loadString("dispose()", InternalResource.HandleUndisposableObject,
                                                          InternalResource.BundleName);
            
            throw new UnsupportedOperationException(strError);
        }
        
        // Deleting only a non-zero handle and then zeroing it keeps repeated dispose calls
        // harmless and makes every later accessor except deleteResolution throw.
        if (0 != this.getHandle()) {
            TileStorageInfoNative.jni_Delete(this.getHandle());
            this.setHandle(0);
        }
    }

    /**
     * @brief 获取自动裁剪时表格裁剪大小
     * @return int:表格裁剪大小
     */
    public int getTableGridSize() {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("getTableGridSize()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            
            throw new IllegalStateException(strError);
        }
        
        // Reads the grid size through jni_GetGetGridSize, the getter paired with the
        // jni_SetGetGridSize call in setTableGridSize.
        return TileStorageInfoNative.jni_GetGetGridSize(getHandle());
    }

    /**
     * @brief 设置自动裁剪时表格裁剪大小
     * @param gridSize :表格裁剪大小
     */
    public void setTableGridSize(int gridSize) {
        if (0 == getHandle()) {
            String strError = InternalResource.loadString("setTableGridSize()", InternalResource.HandleObjectHasBeenDisposed,
                                                          InternalResource.BundleName);
            
            throw new IllegalStateException(strError);
        }

        // The grid size goes to the native call unchecked; zero or negative values are not
        // rejected in Java.
        TileStorageInfoNative.jni_SetGetGridSize(getHandle(), gridSize);
    }
}
