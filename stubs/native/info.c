/*
 * Plain stand-in for the native tile-storage engine (see standin.h): the functions of
 * TileStorageInfoNative.
 */
#include "standin.h"
#include "com_torrerio_tilestorage_TileStorageInfoNative.h"

#define INFO(handle) PTR(Info, handle)

static const char *const BOUNDS_TAGS[4] = {"Left", "Top", "Right", "Bottom"};

Info *info_copy(const Info *info) {
	Info *copy = calloc(1, sizeof(Info));
	info_assign(copy, info);
	return copy;
}

static void info_release(Info *info) {
	free(info->name);
	free(info->description);
	free(info->version);
	free(info->prjCoordSys.text);
	for (jsize i = 0; i < info->extendInfoCount; i++) {
		free(info->extendInfos[i].name);
		free(info->extendInfos[i].value);
	}
	free(info->extendInfos);
	free(info->resolutions);
}

void info_assign(Info *to, const Info *from) {
	Info old = *to;
	*to = *from;
	to->name = copy_string(from->name);
	to->description = copy_string(from->description);
	to->version = copy_string(from->version);
	to->prjCoordSys.text = copy_string(from->prjCoordSys.text);
	to->extendInfos = malloc(sizeof(ExtendInfo) * (from->extendInfoCount + 1));
	for (jsize i = 0; i < from->extendInfoCount; i++) {
		to->extendInfos[i].name = copy_string(from->extendInfos[i].name);
		to->extendInfos[i].value = copy_string(from->extendInfos[i].value);
	}
	to->resolutions = malloc(sizeof(double) * (from->resolutionCount + 1));
	for (jsize i = 0; i < from->resolutionCount; i++) {
		to->resolutions[i] = from->resolutions[i];
	}
	info_release(&old);
}

void info_free(Info *info) {
	info_release(info);
	free(info);
}

int info_add_resolution(Info *info, double resolution) {
	for (jsize i = 0; i < info->resolutionCount; i++) {
		if (info->resolutions[i] == resolution) {
			return 0;
		}
	}
	info->resolutions = realloc(info->resolutions, sizeof(double) * (info->resolutionCount + 1));
	info->resolutions[info->resolutionCount++] = resolution;
	return 1;
}

static int add_extend_info(Info *info, char *name, char *value) {
	for (jsize i = 0; i < info->extendInfoCount; i++) {
		if (strcmp(info->extendInfos[i].name, name) == 0) {
			free(name);
			free(value);
			return 0;
		}
	}
	info->extendInfos = realloc(info->extendInfos, sizeof(ExtendInfo) * (info->extendInfoCount + 1));
	info->extendInfos[info->extendInfoCount].name = name;
	info->extendInfos[info->extendInfoCount++].value = value;
	return 1;
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1New(JNIEnv *env,
		jclass cls) {
	Info *info = calloc(1, sizeof(Info));
	info->name = copy_string("");
	info->description = copy_string("");
	info->version = copy_string("");
	info->prjCoordSys.text = copy_string("");
	info->tileSize = 256;
	return HANDLE(info);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1Delete(JNIEnv *env,
		jclass cls, jlong handle) {
	info_free(INFO(handle));
}

JNIEXPORT jstring JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetName(
		JNIEnv *env, jclass cls, jlong handle) {
	return (*env)->NewStringUTF(env, INFO(handle)->name);
}

JNIEXPORT jint JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetStorageType(
		JNIEnv *env, jclass cls, jlong handle) {
	return INFO(handle)->storageType;
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetBounds(
		JNIEnv *env, jclass cls, jlong handle, jdoubleArray bounds) {
	(*env)->SetDoubleArrayRegion(env, bounds, 0, 4, INFO(handle)->bounds);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1SetBounds(
		JNIEnv *env, jclass cls, jlong handle, jdoubleArray bounds) {
	(*env)->GetDoubleArrayRegion(env, bounds, 0, 4, INFO(handle)->bounds);
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetPrjCoordSys(
		JNIEnv *env, jclass cls, jlong handle) {
	return HANDLE(&INFO(handle)->prjCoordSys);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1SetPrjCoordSys(
		JNIEnv *env, jclass cls, jlong handle, jlong prjHandle) {
	set_string(&INFO(handle)->prjCoordSys.text,
			copy_string(prjHandle ? PTR(Projection, prjHandle)->text : ""));
}

JNIEXPORT jint JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetExtendInfosSize(
		JNIEnv *env, jclass cls, jlong handle) {
	return INFO(handle)->extendInfoCount;
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetExtendInfos(
		JNIEnv *env, jclass cls, jlong handle, jobjectArray names, jobjectArray values) {
	Info *info = INFO(handle);
	for (jsize i = 0; i < info->extendInfoCount; i++) {
		(*env)->SetObjectArrayElement(env, names, i,
				(*env)->NewStringUTF(env, info->extendInfos[i].name));
		(*env)->SetObjectArrayElement(env, values, i,
				(*env)->NewStringUTF(env, info->extendInfos[i].value));
	}
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1AddExtendInfo(
		JNIEnv *env, jclass cls, jlong handle, jstring name, jstring value) {
	return add_extend_info(INFO(handle), from_java(env, name), from_java(env, value));
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1DeleteExtendInfo(
		JNIEnv *env, jclass cls, jlong handle, jstring name, jstring value) {
	Info *info = INFO(handle);
	char *wantedName = from_java(env, name), *wantedValue = from_java(env, value);
	jsize i = 0;
	while (i < info->extendInfoCount && (strcmp(info->extendInfos[i].name, wantedName) != 0
			|| strcmp(info->extendInfos[i].value, wantedValue) != 0)) {
		i++;
	}
	free(wantedName);
	free(wantedValue);
	if (i == info->extendInfoCount) {
		return JNI_FALSE;
	}
	free(info->extendInfos[i].name);
	free(info->extendInfos[i].value);
	info->extendInfoCount--;
	memmove(info->extendInfos + i, info->extendInfos + i + 1,
			sizeof(ExtendInfo) * (info->extendInfoCount - i));
	return JNI_TRUE;
}

#define INFO_NUMBER(Field, field) \
	JNIEXPORT jint JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1Get##Field( \
			JNIEnv *env, jclass cls, jlong handle) { \
		return INFO(handle)->field; \
	} \
	JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1Set##Field( \
			JNIEnv *env, jclass cls, jlong handle, jint value) { \
		INFO(handle)->field = value; \
	}

#define INFO_TEXT(Field, field) \
	JNIEXPORT jstring JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1Get##Field( \
			JNIEnv *env, jclass cls, jlong handle) { \
		return (*env)->NewStringUTF(env, INFO(handle)->field); \
	} \
	JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1Set##Field( \
			JNIEnv *env, jclass cls, jlong handle, jstring value) { \
		set_string(&INFO(handle)->field, from_java(env, value)); \
	}

INFO_NUMBER(TileStorageSize, tileSize)
INFO_NUMBER(DataType, dataType)
INFO_NUMBER(GetGridSize, gridSize)
INFO_TEXT(Description, description)
INFO_TEXT(Version, version)

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetOrigin(
		JNIEnv *env, jclass cls, jlong handle, jdoubleArray origin) {
	(*env)->SetDoubleArrayRegion(env, origin, 0, 2, INFO(handle)->origin);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1SetOrigin(
		JNIEnv *env, jclass cls, jlong handle, jdouble x, jdouble y) {
	INFO(handle)->origin[0] = x;
	INFO(handle)->origin[1] = y;
}

JNIEXPORT jdoubleArray JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1GetResolutions(
		JNIEnv *env, jclass cls, jlong handle) {
	Info *info = INFO(handle);
	jdoubleArray resolutions = (*env)->NewDoubleArray(env, info->resolutionCount);
	(*env)->SetDoubleArrayRegion(env, resolutions, 0, info->resolutionCount, info->resolutions);
	return resolutions;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1AddResolution(
		JNIEnv *env, jclass cls, jlong handle, jdouble resolution) {
	return info_add_resolution(INFO(handle), resolution);
}

JNIEXPORT jstring JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1ToXML(
		JNIEnv *env, jclass cls, jlong handle) {
	Info *info = INFO(handle);
	Text text = {NULL, 0};
	text_raw(&text, "<TileStorageInfo>");
	text_add(&text, "Name", info->name);
	text_number(&text, "StorageType", info->storageType);
	for (int i = 0; i < 4; i++) {
		text_number(&text, BOUNDS_TAGS[i], info->bounds[i]);
	}
	text_add(&text, "PrjCoordSys", info->prjCoordSys.text);
	text_number(&text, "TileSize", info->tileSize);
	text_number(&text, "OriginX", info->origin[0]);
	text_number(&text, "OriginY", info->origin[1]);
	text_add(&text, "Description", info->description);
	text_number(&text, "DataType", info->dataType);
	text_add(&text, "Version", info->version);
	text_number(&text, "GridSize", info->gridSize);
	for (jsize i = 0; i < info->extendInfoCount; i++) {
		text_add(&text, "ExtendName", info->extendInfos[i].name);
		text_add(&text, "ExtendValue", info->extendInfos[i].value);
	}
	for (jsize i = 0; i < info->resolutionCount; i++) {
		text_number(&text, "Resolution", info->resolutions[i]);
	}
	text_raw(&text, "</TileStorageInfo>");
	return text_to_java(env, &text);
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1FromXML(
		JNIEnv *env, jclass cls, jlong handle, jstring xml) {
	char *chars = from_java(env, xml);
	const char *start, *end;
	Info *read = PTR(Info, Java_com_torrerio_tilestorage_TileStorageInfoNative_jni_1New(env, cls));
	double numbers[4];
	int whole = xml_root(chars, "TileStorageInfo", &start, &end)
			&& read_text(start, end, "Name", &read->name)
			&& read_number(start, end, "StorageType", &numbers[0])
			&& read_text(start, end, "PrjCoordSys", &read->prjCoordSys.text)
			&& read_number(start, end, "TileSize", &numbers[1])
			&& read_number(start, end, "OriginX", &read->origin[0])
			&& read_number(start, end, "OriginY", &read->origin[1])
			&& read_text(start, end, "Description", &read->description)
			&& read_number(start, end, "DataType", &numbers[2])
			&& read_text(start, end, "Version", &read->version)
			&& read_number(start, end, "GridSize", &numbers[3]);
	for (int i = 0; whole && i < 4; i++) {
		whole = read_number(start, end, BOUNDS_TAGS[i], &read->bounds[i]);
	}
	if (whole) {
		read->storageType = (jint) numbers[0];
		read->tileSize = (jint) numbers[1];
		read->dataType = (jint) numbers[2];
		read->gridSize = (jint) numbers[3];
		const char *names = start, *values = start, *resolutions = start;
		char *name, *value;
		while ((name = xml_read(&names, end, "ExtendName")) != NULL) {
			if ((value = xml_read(&values, end, "ExtendValue")) == NULL) {
				free(name);
				break;
			}
			add_extend_info(read, name, value);
		}
		char *resolution;
		while ((resolution = xml_read(&resolutions, end, "Resolution")) != NULL) {
			info_add_resolution(read, strtod(resolution, NULL));
			free(resolution);
		}
		info_assign(INFO(handle), read);
	}
	info_free(read);
	free(chars);
	return whole ? JNI_TRUE : JNI_FALSE;
}
