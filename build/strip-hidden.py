#!/usr/bin/env python3
"""Copy classes of android-all without the hidden framework methods that clash with the app's own.

  strip-hidden.py ANDROID_ALL_JAR OUT_DIR Class#method#descriptor...

android-all is the whole framework, hidden (@hide) members included; the SDK the app was written
against has no such members. Where an app class declares a method of the same name with another
return type (MobileApp.getUser() returns MatrixMobileUser; the hidden Context.getUser() returns
UserHandle), javac refuses the "override". The classes named here are written to OUT_DIR without
those methods; the app compiles against them ahead of android-all (they are not on the test class
path: Robolectric runs the real framework).
"""
import os, struct, sys, zipfile

# constant pool entry sizes by tag (after the tag byte); 1 = Utf8 (length-prefixed)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def strip(data, drop):
    pos = 10
    count = struct.unpack('>H', data[8:10])[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode('utf-8', 'replace')
            pos += 3 + n
        else:
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    pos += 6  # access, this, super
    n_if = struct.unpack('>H', data[pos:pos + 2])[0]
    pos += 2 + 2 * n_if

    def skip_members(p):
        n = struct.unpack('>H', data[p:p + 2])[0]
        p += 2
        members = []
        for _ in range(n):
            start = p
            name, desc = struct.unpack('>HH', data[p + 2:p + 6])
            n_attr = struct.unpack('>H', data[p + 6:p + 8])[0]
            p += 8
            for _ in range(n_attr):
                p += 6 + struct.unpack('>I', data[p + 2:p + 6])[0]
            members.append((start, p, utf8[name], utf8[desc]))
        return p, members

    pos, _ = skip_members(pos)  # fields
    methods_at = pos
    end, methods = skip_members(pos)
    kept = [data[s:e] for s, e, name, desc in methods if (name, desc) not in drop]
    return (data[:methods_at] + struct.pack('>H', len(kept)) + b''.join(kept) + data[end:],
            len(methods) - len(kept))


def main():
    jar, out = sys.argv[1], sys.argv[2]
    wanted = {}
    for spec in sys.argv[3:]:
        cls, name, desc = spec.split('#')
        wanted.setdefault(cls.replace('.', '/') + '.class', set()).add((name, desc))
    with zipfile.ZipFile(jar) as z:
        for entry, drop in wanted.items():
            data, removed = strip(z.read(entry), drop)
            if removed != len(drop):
                sys.exit('strip-hidden: %s: %d of %d methods found' % (entry, removed, len(drop)))
            path = os.path.join(out, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as fh:
                fh.write(data)


if __name__ == '__main__':
    main()
