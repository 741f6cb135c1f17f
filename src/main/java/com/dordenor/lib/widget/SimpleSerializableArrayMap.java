/*
 * Adds Java serialization to SimpleArrayMap by writing the entry count, then each key and value in
 * index order, and reading them back through put.
 */
package com.dordenor.lib.widget;

import android.support.v4.util.SimpleArrayMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SimpleArrayMap不能进行序列化 这个类继承SimpleArrayMap，同时实现了Serializable接口，方便序列化
 * 提供给Intent传递status用
 */
public class SimpleSerializableArrayMap<K, V> extends SimpleArrayMap<K, V> implements Serializable {

    // The entries live in the non-serializable superclass, so they are written and read here.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Every key and value must itself be serializable, or writeObject throws
        // NotSerializableException.
        out.writeInt(size());
        for (int i = 0; i < size(); i++) {
            out.writeObject(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The non-serializable superclass's no-arg constructor runs before this method, so the map
        // starts empty and put rebuilds it; for n = 2 the stream is read as key, value, key,
        // value.
        for (int n = in.readInt(); n > 0; n--) {
            put((K) in.readObject(), (V) in.readObject());
        }
    }
}
