// Stand-in name: androidx.collection.ArrayMap with keyAt and valueAt under the names the decompiled
// code calls (h and l).
package f.e;

import androidx.collection.ArrayMap;

public class a<K, V> extends ArrayMap<K, V> {
    public a() {
        super();
    }

    public a(int capacity) {
        super(capacity);
    }

    public K h(int index) {
        return keyAt(index);
    }

    public V l(int index) {
        return valueAt(index);
    }
}
