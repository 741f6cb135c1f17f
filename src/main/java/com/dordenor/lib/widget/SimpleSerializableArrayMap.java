package com.dordenor.lib.widget;

import android.support.v4.util.SimpleArrayMap;

import java.io.Serializable;

/**
 * SimpleArrayMap不能进行序列化 这个类继承SimpleArrayMap，同时实现了Serializable接口，方便序列化
 * 提供给Intent传递status用
 */
public class SimpleSerializableArrayMap<K, V> extends SimpleArrayMap<K, V> implements Serializable {

}
