/*
 * Plain stand-in for the native tile-storage engine (see standin.h): the functions of
 * TileStorageManagerNative. The storages live in a registry in this process's memory, one for each
 * (server, database, name) of a connection; a manager's handle is a session of its own on one of
 * them.
 */
#include <stdio.h>
#include "standin.h"
#include "com_torrerio_tilestorage_TileStorageManagerNative.h"

/* A tile, versioned tile or data, under the text of its place. */
typedef struct Place {
	char *place;
	Content *content;
	struct Place *next;
} Place;

typedef struct Storage {
	char *texts[NAME + 1]; /* server, database, name */
	Info *info;
	Place *places;
	Version **versions;
	jsize versionCount;
	struct Storage *next;
} Storage;

/* What create or open hands a manager: the storage, and whether this manager has it open. */
typedef struct {
	Storage *storage;
	int open;
} Session;

#define SESSION(handle) PTR(Session, handle)
#define STORAGE(handle) (SESSION(handle)->storage)

static Storage *storages = NULL;

static int same_database(const Storage *storage, const Connection *connection) {
	return strcmp(storage->texts[SERVER], connection->texts[SERVER]) == 0
			&& strcmp(storage->texts[DATABASE], connection->texts[DATABASE]) == 0;
}

static Storage *find_storage(const Connection *connection) {
	Storage *storage = storages;
	while (storage && !(same_database(storage, connection)
			&& strcmp(storage->texts[NAME], connection->texts[NAME]) == 0)) {
		storage = storage->next;
	}
	return storage;
}

static jlong new_session(Storage *storage) {
	Session *session = calloc(1, sizeof(Session));
	session->storage = storage;
	session->open = 1;
	return HANDLE(session);
}

static char *place_of(const char *kind, jint level, jint row, jint column, const char *name) {
	size_t size = strlen(name) + 64;
	char *place = malloc(size);
	snprintf(place, size, "%s/%d/%d/%d/%s", kind, level, row, column, name);
	return place;
}

static Place **find_place(Storage *storage, const char *place) {
	Place **at = &storage->places;
	while (*at && strcmp((*at)->place, place) != 0) {
		at = &(*at)->next;
	}
	return at;
}

/* Keeps a copy of content at place, which it takes. */
static jboolean save_place(jlong handle, char *place, jlong content) {
	if (!SESSION(handle)->open || !content) {
		free(place);
		return JNI_FALSE;
	}
	Place **at = find_place(STORAGE(handle), place);
	if (*at) {
		free(place);
		content_free((*at)->content);
	} else {
		*at = calloc(1, sizeof(Place));
		(*at)->place = place;
	}
	(*at)->content = content_copy(PTR(Content, content));
	return JNI_TRUE;
}

/* A copy of the content at place, which it frees, or 0. */
static jlong load_place(jlong handle, char *place) {
	Place *found = SESSION(handle)->open ? *find_place(STORAGE(handle), place) : NULL;
	free(place);
	return found ? HANDLE(content_copy(found->content)) : 0;
}

/* to takes every value of from but its own name and storage type. */
static void assign_keeping_identity(Info *to, const Info *from) {
	char *name = copy_string(to->name);
	jint storageType = to->storageType;
	info_assign(to, from);
	set_string(&to->name, name);
	to->storageType = storageType;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1UpdateInfo(
		JNIEnv *env, jclass cls, jlongArray refs, jlong info) {
	jlong handles[2];
	if (!info) {
		return JNI_FALSE;
	}
	(*env)->GetLongArrayRegion(env, refs, 0, 2, handles);
	if (handles[1]) {
		info_assign(PTR(Info, handles[1]), PTR(Info, info));
	} else {
		handles[1] = HANDLE(info_copy(PTR(Info, info)));
	}
	if (handles[0]) {
		assign_keeping_identity(STORAGE(handles[0])->info, PTR(Info, info));
	}
	(*env)->SetLongArrayRegion(env, refs, 0, 2, handles);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1Create(
		JNIEnv *env, jclass cls, jlongArray refs, jlong connect) {
	Connection *connection = PTR(Connection, connect);
	jlong handles[2];
	(*env)->GetLongArrayRegion(env, refs, 0, 2, handles);
	if (!connection || !*connection->texts[NAME] || find_storage(connection) || !handles[1]) {
		return JNI_FALSE;
	}
	Storage *storage = calloc(1, sizeof(Storage)), **last = &storages;
	for (int i = SERVER; i <= NAME; i++) {
		storage->texts[i] = copy_string(connection->texts[i]);
	}
	storage->info = info_copy(PTR(Info, handles[1]));
	set_string(&storage->info->name, copy_string(connection->texts[NAME]));
	storage->info->storageType = connection->storageType;
	while (*last) {
		last = &(*last)->next;
	}
	*last = storage;
	handles[0] = new_session(storage);
	(*env)->SetLongArrayRegion(env, refs, 0, 2, handles);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1Open(
		JNIEnv *env, jclass cls, jlongArray refs, jlong connect) {
	Storage *storage = connect ? find_storage(PTR(Connection, connect)) : NULL;
	if (!storage) {
		return JNI_FALSE;
	}
	jlong handle = new_session(storage);
	(*env)->SetLongArrayRegion(env, refs, 0, 1, &handle);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1IsOpen(
		JNIEnv *env, jclass cls, jlong handle) {
	return handle && SESSION(handle)->open;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1Close(
		JNIEnv *env, jclass cls, jlong handle) {
	if (!handle) {
		return JNI_FALSE;
	}
	SESSION(handle)->open = 0;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1SaveTile(
		JNIEnv *env, jclass cls, jlong handle, jint level, jint row, jint col, jlong content) {
	return save_place(handle, place_of("tile", level, row, col, ""), content);
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1LoadTile(
		JNIEnv *env, jclass cls, jlong handle, jint level, jint row, jint col) {
	return load_place(handle, place_of("tile", level, row, col, ""));
}

static char *version_place(jlong info) {
	ContentInfo *at = PTR(ContentInfo, info);
	return place_of("version", at->level, at->row, at->column, at->tilesetName);
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1SaveTileVersion(
		JNIEnv *env, jclass cls, jlong handle, jlong info, jlong content) {
	return info ? save_place(handle, version_place(info), content) : JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1LoadTileVersion(
		JNIEnv *env, jclass cls, jlong handle, jlong info) {
	return info ? load_place(handle, version_place(info)) : 0;
}

static char *data_place(JNIEnv *env, jstring key) {
	char *text = from_java(env, key);
	char *place = place_of("data", 0, 0, 0, text);
	free(text);
	return place;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1SaveData(
		JNIEnv *env, jclass cls, jlong handle, jstring key, jlong content) {
	return save_place(handle, data_place(env, key), content);
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1LoadData(
		JNIEnv *env, jclass cls, jlong handle, jstring key) {
	return load_place(handle, data_place(env, key));
}

JNIEXPORT jlong JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1GetInfo(
		JNIEnv *env, jclass cls, jlong handle) {
	return HANDLE(info_copy(STORAGE(handle)->info));
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1CreateVersion(
		JNIEnv *env, jclass cls, jlongArray refs, jlong version) {
	jlong handle;
	(*env)->GetLongArrayRegion(env, refs, 0, 1, &handle);
	if (!version || !handle || !SESSION(handle)->open) {
		return JNI_FALSE;
	}
	Storage *storage = STORAGE(handle);
	storage->versions = realloc(storage->versions, sizeof(Version *) * (storage->versionCount + 1));
	storage->versions[storage->versionCount++] = version_copy(PTR(Version, version));
	return JNI_TRUE;
}

JNIEXPORT jlongArray JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1GetVersions(
		JNIEnv *env, jclass cls, jlong handle) {
	Storage *storage = STORAGE(handle);
	jlongArray versions = (*env)->NewLongArray(env, storage->versionCount);
	for (jsize i = 0; i < storage->versionCount; i++) {
		jlong copy = HANDLE(version_copy(storage->versions[i]));
		(*env)->SetLongArrayRegion(env, versions, i, 1, &copy);
	}
	return versions;
}

JNIEXPORT jboolean JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1AppendTileVersion(
		JNIEnv *env, jclass cls, jlong handle, jdoubleArray extent, jint levels,
		jdoubleArray resolutions, jstring prjCoordSys) {
	if (!SESSION(handle)->open) {
		return JNI_FALSE;
	}
	Info *info = STORAGE(handle)->info;
	double area[4], *values = malloc(sizeof(double) * (levels > 0 ? levels : 1));
	(*env)->GetDoubleArrayRegion(env, extent, 0, 4, area);
	(*env)->GetDoubleArrayRegion(env, resolutions, 0, levels, values);
	if ((*env)->ExceptionCheck(env)) {
		free(values);
		return JNI_FALSE;
	}
	/* left, top, right, bottom */
	int empty = !info->bounds[0] && !info->bounds[1] && !info->bounds[2] && !info->bounds[3];
	for (int i = 0; i < 4; i++) {
		int lower = i == 0 || i == 3;
		if (empty || (lower ? area[i] < info->bounds[i] : area[i] > info->bounds[i])) {
			info->bounds[i] = area[i];
		}
	}
	for (jint i = 0; i < levels; i++) {
		info_add_resolution(info, values[i]);
	}
	free(values);
	set_string(&info->prjCoordSys.text, from_java(env, prjCoordSys));
	return JNI_TRUE;
}

JNIEXPORT jobjectArray JNICALL Java_com_torrerio_tilestorage_TileStorageManagerNative_jni_1GetTileStorageNames(
		JNIEnv *env, jclass cls, jlong connect) {
	Connection *connection = PTR(Connection, connect);
	jsize count = 0;
	for (Storage *storage = storages; connection && storage; storage = storage->next) {
		count += same_database(storage, connection);
	}
	jobjectArray names = (*env)->NewObjectArray(env, count,
			(*env)->FindClass(env, "java/lang/String"), NULL);
	count = 0;
	for (Storage *storage = storages; connection && storage; storage = storage->next) {
		if (same_database(storage, connection)) {
			(*env)->SetObjectArrayElement(env, names, count++,
					(*env)->NewStringUTF(env, storage->texts[NAME]));
		}
	}
	return names;
}
