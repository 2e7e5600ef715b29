/*
 * Plain stand-in for the native tile-storage engine (see standin.h): strings and the XML texts of
 * the stand-in's own that the jni_ToXML and jni_FromXML functions write and read.
 */
#include <stdio.h>
#include "standin.h"

char *copy_string(const char *s) {
	return strdup(s ? s : "");
}

char *from_java(JNIEnv *env, jstring s) {
	if (s == NULL) {
		return copy_string("");
	}
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = copy_string(chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return copy;
}

void set_string(char **field, char *value) {
	free(*field);
	*field = value;
}

void text_raw(Text *text, const char *raw) {
	size_t length = strlen(raw);
	text->text = realloc(text->text, text->length + length + 1);
	memcpy(text->text + text->length, raw, length + 1);
	text->length += length;
}

void text_add(Text *text, const char *tag, const char *value) {
	char one[2] = {0, 0};
	text_raw(text, "<");
	text_raw(text, tag);
	text_raw(text, ">");
	for (const char *c = value; *c; c++) {
		one[0] = *c;
		text_raw(text, *c == '&' ? "&amp;" : *c == '<' ? "&lt;" : *c == '>' ? "&gt;" : one);
	}
	text_raw(text, "</");
	text_raw(text, tag);
	text_raw(text, ">");
}

void text_number(Text *text, const char *tag, double value) {
	char number[32];
	snprintf(number, sizeof number, "%.17g", value);
	text_add(text, tag, number);
}

jstring text_to_java(JNIEnv *env, Text *text) {
	jstring result = (*env)->NewStringUTF(env, text->text ? text->text : "");
	free(text->text);
	return result;
}

static char *tag_of(const char *open, const char *tag) {
	char *result = malloc(strlen(tag) + 4);
	sprintf(result, "%s%s>", open, tag);
	return result;
}

int xml_root(const char *xml, const char *root, const char **start, const char **end) {
	char *open = tag_of("<", root), *close = tag_of("</", root);
	size_t length = strlen(xml), closeLength = strlen(close);
	while (length > 0 && strchr(" \t\r\n", xml[length - 1])) {
		length--;
	}
	int found = strncmp(xml, open, strlen(open)) == 0 && length >= strlen(open) + closeLength
			&& strncmp(xml + length - closeLength, close, closeLength) == 0;
	if (found) {
		*start = xml + strlen(open);
		*end = xml + length - closeLength;
	}
	free(open);
	free(close);
	return found;
}

char *xml_read(const char **from, const char *end, const char *tag) {
	char *open = tag_of("<", tag), *close = tag_of("</", tag), *result = NULL;
	const char *first = strstr(*from, open);
	const char *last = first ? strstr(first, close) : NULL;
	if (last && last < end) {
		first += strlen(open);
		result = malloc(last - first + 1);
		char *out = result;
		while (first < last) {
			const char *entities[] = {"&amp;", "&", "&lt;", "<", "&gt;", ">"};
			int i = 0;
			while (i < 6 && strncmp(first, entities[i], strlen(entities[i])) != 0) {
				i += 2;
			}
			*out++ = i < 6 ? *entities[i + 1] : *first;
			first += i < 6 ? strlen(entities[i]) : 1;
		}
		*out = 0;
		*from = last + strlen(close);
	}
	free(open);
	free(close);
	return result;
}

int read_text(const char *start, const char *end, const char *tag, char **field) {
	char *value = xml_read(&start, end, tag);
	if (value == NULL) {
		return 0;
	}
	set_string(field, value);
	return 1;
}

int read_number(const char *start, const char *end, const char *tag, double *field) {
	char *value = xml_read(&start, end, tag);
	if (value == NULL) {
		return 0;
	}
	*field = strtod(value, NULL);
	free(value);
	return 1;
}
