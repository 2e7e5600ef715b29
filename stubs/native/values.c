/*
 * Plain stand-in for the native tile-storage engine (see standin.h): the functions of
 * TileStorageConnectionNative, TileContentNative, TileContentInfoNative and TileVersionNative.
 */
#include "standin.h"
#include "com_torrerio_tilestorage_TileStorageConnectionNative.h"
#include "com_torrerio_tilestorage_TileContentNative.h"
#include "com_torrerio_tilestorage_TileContentInfoNative.h"
#include "com_torrerio_tilestorage_TileVersionNative.h"

static const char *const CONNECTION_TAGS[CONNECTION_TEXTS] = {"Server", "Database", "Name", "User",
		"Password"};

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1New(
		JNIEnv *env, jclass cls) {
	Connection *connection = calloc(1, sizeof(Connection));
	for (int i = 0; i < CONNECTION_TEXTS; i++) {
		connection->texts[i] = copy_string("");
	}
	return HANDLE(connection);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1Delete(
		JNIEnv *env, jclass cls, jlong handle) {
	Connection *connection = PTR(Connection, handle);
	for (int i = 0; i < CONNECTION_TEXTS; i++) {
		free(connection->texts[i]);
	}
	free(connection);
}

JNIEXPORT jint JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1GetStorageType(
		JNIEnv *env, jclass cls, jlong handle) {
	return PTR(Connection, handle)->storageType;
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1SetStorageType(
		JNIEnv *env, jclass cls, jlong handle, jint type) {
	PTR(Connection, handle)->storageType = type;
}

#define CONNECTION_TEXT(Field, index) \
	JNIEXPORT jstring JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1Get##Field( \
			JNIEnv *env, jclass cls, jlong handle) { \
		return (*env)->NewStringUTF(env, PTR(Connection, handle)->texts[index]); \
	} \
	JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1Set##Field( \
			JNIEnv *env, jclass cls, jlong handle, jstring value) { \
		set_string(&PTR(Connection, handle)->texts[index], from_java(env, value)); \
	}

CONNECTION_TEXT(Server, SERVER)
CONNECTION_TEXT(Database, DATABASE)
CONNECTION_TEXT(Name, NAME)
CONNECTION_TEXT(User, USER)
CONNECTION_TEXT(Password, PASSWORD)

JNIEXPORT jstring JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1ToXML(
		JNIEnv *env, jclass cls, jlong handle) {
	Connection *connection = PTR(Connection, handle);
	Text text = {NULL, 0};
	text_raw(&text, "<TileStorageConnection>");
	text_number(&text, "StorageType", connection->storageType);
	for (int i = 0; i < CONNECTION_TEXTS; i++) {
		text_add(&text, CONNECTION_TAGS[i], connection->texts[i]);
	}
	text_raw(&text, "</TileStorageConnection>");
	return text_to_java(env, &text);
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageConnectionNative_jni_1FromXML(
		JNIEnv *env, jclass cls, jlong handle, jstring xml) {
	Connection *connection = PTR(Connection, handle);
	char *chars = from_java(env, xml), *texts[CONNECTION_TEXTS] = {NULL};
	const char *start, *end;
	double storageType;
	int read = xml_root(chars, "TileStorageConnection", &start, &end)
			&& read_number(start, end, "StorageType", &storageType);
	for (int i = 0; i < CONNECTION_TEXTS; i++) {
		read = read && read_text(start, end, CONNECTION_TAGS[i], &texts[i]);
	}
	for (int i = 0; i < CONNECTION_TEXTS; i++) {
		if (read) {
			set_string(&connection->texts[i], texts[i]);
		} else {
			free(texts[i]);
		}
	}
	if (read) {
		connection->storageType = (jint) storageType;
	}
	free(chars);
	return read ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileContentNative_jni_1New(JNIEnv *env,
		jclass cls) {
	Content *content = calloc(1, sizeof(Content));
	content->key = copy_string("");
	return HANDLE(content);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileContentNative_jni_1Delete(JNIEnv *env,
		jclass cls, jlong handle) {
	content_free(PTR(Content, handle));
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileContentNative_jni_1SetData(JNIEnv *env,
		jclass cls, jlong handle, jbyteArray data, jint length) {
	Content *content = PTR(Content, handle);
	jbyte *bytes = malloc(length > 0 ? length : 1);
	(*env)->GetByteArrayRegion(env, data, 0, length, bytes);
	if ((*env)->ExceptionCheck(env)) {
		free(bytes);
		return;
	}
	free(content->data);
	content->data = bytes;
	content->length = length;
}

JNIEXPORT jbyteArray JNICALL Java_com_torrerio_tilestorage_TileContentNative_jni_1GetData(
		JNIEnv *env, jclass cls, jlong handle) {
	Content *content = PTR(Content, handle);
	jbyteArray data = (*env)->NewByteArray(env, content->length);
	(*env)->SetByteArrayRegion(env, data, 0, content->length, content->data);
	return data;
}

JNIEXPORT jstring JNICALL Java_com_torrerio_tilestorage_TileContentNative_jni_1GetKey(JNIEnv *env,
		jclass cls, jlong handle) {
	return (*env)->NewStringUTF(env, PTR(Content, handle)->key);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileContentNative_jni_1SetKey(JNIEnv *env,
		jclass cls, jlong handle, jstring key) {
	set_string(&PTR(Content, handle)->key, from_java(env, key));
}

Content *content_copy(const Content *content) {
	Content *copy = calloc(1, sizeof(Content));
	copy->key = copy_string(content->key);
	copy->length = content->length;
	copy->data = malloc(content->length > 0 ? content->length : 1);
	if (content->length > 0) {
		memcpy(copy->data, content->data, content->length);
	}
	return copy;
}

void content_free(Content *content) {
	free(content->key);
	free(content->data);
	free(content);
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileContentInfoNative_jni_1New(JNIEnv *env,
		jclass cls) {
	ContentInfo *info = calloc(1, sizeof(ContentInfo));
	info->tilesetName = copy_string("");
	return HANDLE(info);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileContentInfoNative_jni_1Delete(JNIEnv *env,
		jclass cls, jlong handle) {
	free(PTR(ContentInfo, handle)->tilesetName);
	free(PTR(ContentInfo, handle));
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileContentInfoNative_jni_1SetInfo(
		JNIEnv *env, jclass cls, jlong handle, jint level, jint row, jint column,
		jstring tilesetName) {
	ContentInfo *info = handle ? PTR(ContentInfo, handle) : calloc(1, sizeof(ContentInfo));
	info->level = level;
	info->row = row;
	info->column = column;
	set_string(&info->tilesetName, from_java(env, tilesetName));
	return HANDLE(info);
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileVersionNative_jni_1New(JNIEnv *env,
		jclass cls) {
	Version *version = calloc(1, sizeof(Version));
	version->version = copy_string("");
	version->prjCoordSys = copy_string("");
	version->dataType = copy_string("");
	return HANDLE(version);
}

JNIEXPORT void JNICALL Java_com_torrerio_tilestorage_TileVersionNative_jni_1Delete(JNIEnv *env,
		jclass cls, jlong handle) {
	version_free(PTR(Version, handle));
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileVersionNative_jni_1SetVersion(
		JNIEnv *env, jclass cls, jlong handle, jstring versionName, jstring prjCoordSys,
		jstring dataType, jdouble rows, jdouble cols, jdouble referenceX, jdouble referenceY,
		jdouble tileSize, jdoubleArray resolutions, jint levelCount) {
	Version *version = handle ? PTR(Version, handle) : calloc(1, sizeof(Version));
	set_string(&version->version, from_java(env, versionName));
	set_string(&version->prjCoordSys, from_java(env, prjCoordSys));
	set_string(&version->dataType, from_java(env, dataType));
	version->rows = rows;
	version->cols = cols;
	version->referenceX = referenceX;
	version->referenceY = referenceY;
	version->tileSize = tileSize;
	version->levelCount = levelCount;
	version->resolutionCount = resolutions ? (*env)->GetArrayLength(env, resolutions) : 0;
	free(version->resolutions);
	version->resolutions = malloc(sizeof(double) * (version->resolutionCount + 1));
	if (resolutions) {
		(*env)->GetDoubleArrayRegion(env, resolutions, 0, version->resolutionCount,
				version->resolutions);
	}
	return HANDLE(version);
}

Version *version_copy(const Version *version) {
	Version *copy = malloc(sizeof(Version));
	*copy = *version;
	copy->version = copy_string(version->version);
	copy->prjCoordSys = copy_string(version->prjCoordSys);
	copy->dataType = copy_string(version->dataType);
	copy->resolutions = malloc(sizeof(double) * (version->resolutionCount + 1));
	memcpy(copy->resolutions, version->resolutions, sizeof(double) * version->resolutionCount);
	return copy;
}

void version_free(Version *version) {
	free(version->version);
	free(version->prjCoordSys);
	free(version->dataType);
	free(version->resolutions);
	free(version);
}
