/*
 * Plain stand-in for the native tile-storage engine that the *Native classes of
 * com.torrerio.tilestorage call. It is not the engine: it keeps connections, tile contents, infos
 * and storages in this process's memory only. A handle is a pointer to one of the structs below.
 * A real engine library named tilestorage on java.library.path takes its place.
 */
#ifndef STANDIN_H
#define STANDIN_H

#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define PTR(type, handle) ((type *) (intptr_t) (handle))
#define HANDLE(pointer) ((jlong) (intptr_t) (pointer))

enum { SERVER, DATABASE, NAME, USER, PASSWORD, CONNECTION_TEXTS };

typedef struct {
	jint storageType;
	char *texts[CONNECTION_TEXTS];
} Connection;

typedef struct {
	char *key;
	jbyte *data;
	jsize length;
} Content;

typedef struct {
	jint level, row, column;
	char *tilesetName;
} ContentInfo;

typedef struct {
	char *version, *prjCoordSys, *dataType;
	double rows, cols, referenceX, referenceY, tileSize;
	double *resolutions;
	jsize resolutionCount;
	jint levelCount;
} Version;

typedef struct {
	char *text;
} Projection;

typedef struct {
	char *name, *value;
} ExtendInfo;

typedef struct {
	char *name, *description, *version;
	double bounds[4]; /* left, top, right, bottom */
	double origin[2];
	Projection prjCoordSys;
	jint storageType, tileSize, dataType, gridSize;
	ExtendInfo *extendInfos;
	jsize extendInfoCount;
	double *resolutions;
	jsize resolutionCount;
} Info;

/* A growing text, for the XML that the jni_ToXML functions write. */
typedef struct {
	char *text;
	size_t length;
} Text;

/* A malloc'd copy of s; NULL gives "". */
char *copy_string(const char *s);
/* A malloc'd copy of a Java string; null gives "". */
char *from_java(JNIEnv *env, jstring s);
/* Frees *field and keeps value, which the field now owns. */
void set_string(char **field, char *value);

void text_raw(Text *text, const char *raw);
/* Appends <tag>value</tag>, the value escaped. */
void text_add(Text *text, const char *tag, const char *value);
void text_number(Text *text, const char *tag, double value);
/* Hands the text to Java and frees it. */
jstring text_to_java(JNIEnv *env, Text *text);

/* Finds <root>...</root> around the whole of xml; 0 when xml is not such a text. */
int xml_root(const char *xml, const char *root, const char **start, const char **end);
/* The unescaped, malloc'd text of the next <tag> element in [*from, end), moving *from past it;
 * NULL when there is none. */
char *xml_read(const char **from, const char *end, const char *tag);
/* Reads the first <tag> element in [start, end) into *field (a string or a number); 0 when
 * there is none. */
int read_text(const char *start, const char *end, const char *tag, char **field);
int read_number(const char *start, const char *end, const char *tag, double *field);

Content *content_copy(const Content *content);
void content_free(Content *content);
Version *version_copy(const Version *version);
void version_free(Version *version);

/* A new info that takes every value of info. */
Info *info_copy(const Info *info);
/* to takes every value of from. */
void info_assign(Info *to, const Info *from);
void info_free(Info *info);
/* Adds resolution unless the info has it already; 0 then. */
int info_add_resolution(Info *info, double resolution);

#endif
