#!/usr/bin/env python3
"""Link the app's resources with those of its AARs using Debian's aapt (aapt1, API-29 framework-res.apk).

  aapt-link.py --aars DIR --manifest FILE --res DIR [--assets DIR] --work DIR
               --gen DIR --apk FILE --test-config FILE [--framework APK] [--r-packages P1:P2]

--aars holds one unpacked AAR per folder (res/, AndroidManifest.xml, R.txt).
Writes: --gen  R.java for the app package (all ids) and one R.java per library package
               (only the symbols in that library's R.txt, with the app's values, as AGP does);
        --apk  resources .ap_ (binary manifest, resources.arsc, res/, assets/) for Robolectric;
        --test-config  com/android/tools/test_config.properties for Robolectric.
aapt1 predates some things newer AAR res/ folders contain; the copies under --work are rewritten:
  * folders qualified -vNN with NN above the framework's API (29) are left out (they name
    API 30+ framework resources such as @android:color/system_neutral1_600, android:lStar);
  * <id name="x"/> -> <item type="id" name="x"/>;
  * <macro> definitions are dropped and @macro/x references replaced by their value;
  * <dimen>30%</dimen> -> <item type="dimen" format="fraction">;
  * android: attributes inside <declare-styleable> lose their format="..." (aapt1 reads it as a
    redefinition); android:lStar there becomes a local attr android_lStar (same R.styleable field name);
  * "@id/x" in layouts etc. becomes "@+id/x" (aapt1 cannot forward-reference an id).
"""
import argparse, os, re, shutil, subprocess, sys

MAX_API = 29
NEWER_FRAMEWORK_ATTRS = ['lStar']
MACRO_RE = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def keep_dir(name):
    m = re.search(r'-v(\d+)(?:-|$)', name)
    return not m or int(m.group(1)) <= MAX_API


def fix_values(t):
    t = MACRO_RE.sub('', t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<attr name="android:(%s)"\s*/>' % '|'.join(NEWER_FRAMEWORK_ATTRS),
               r'<attr name="android_\1" format="float"/>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
    t = re.sub(r'<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>',
               r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    return t


def fix_res(src, dst):
    """Copy an AAR's res/ to dst in a form aapt1 accepts. Returns False if nothing is left."""
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    macros = {}
    for d in sorted(os.listdir(src)):
        if not keep_dir(d):
            continue
        shutil.copytree(os.path.join(src, d), os.path.join(dst, d))
        if d.startswith('values'):
            for f in os.listdir(os.path.join(dst, d)):
                if f.endswith('.xml'):
                    with open(os.path.join(dst, d, f), encoding='utf-8') as fh:
                        for m in MACRO_RE.finditer(fh.read()):
                            macros[m.group(1)] = m.group(2).strip()
    files = 0
    for root, _, names in os.walk(dst):
        for f in names:
            files += 1
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            with open(p, encoding='utf-8') as fh:
                t = o = fh.read()
            if os.path.basename(root).startswith('values'):
                t = fix_values(t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if '@macro/' in t:
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
            if t != o:
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(t)
    return files > 0


def manifest_package(path):
    with open(path, encoding='utf-8') as fh:
        m = re.search(r'<manifest\b[^>]*?\bpackage="([^"]+)"', fh.read(), re.S)
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines: 'int attr name 0x7f..' / 'int[] styleable name { .. }' -> {(type, name): (javatype, value)}"""
    syms = {}
    with open(path, encoding='utf-8') as fh:
        for line in fh:
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def write_r(gen, package, entries):
    by_type = {}
    for (typ, name), (jtype, value) in entries.items():
        by_type.setdefault(typ, []).append((name, jtype, value))
    out = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(by_type):
        out.append('  public static final class %s {' % typ)
        for name, jtype, value in sorted(by_type[typ]):
            out.append('    public static final %s %s = %s;' % (jtype, name, value))
        out.append('  }')
    out.append('}')
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(out) + '\n')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--aars', required=True)
    ap.add_argument('--manifest', required=True)
    ap.add_argument('--res', required=True)
    ap.add_argument('--assets')
    ap.add_argument('--work', required=True)
    ap.add_argument('--gen', required=True)
    ap.add_argument('--apk', required=True)
    ap.add_argument('--test-config', required=True)
    ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
    ap.add_argument('--aapt', default='aapt')
    ap.add_argument('--r-packages', default='',
                    help='colon-separated extra packages that get a full copy of the app R class')
    a = ap.parse_args()

    app_package = manifest_package(a.manifest)
    libs = []  # (package, fixed res dir, R.txt or None)
    for name in sorted(os.listdir(a.aars)):
        d = os.path.join(a.aars, name)
        res = os.path.join(d, 'res')
        if not os.path.isdir(res):
            continue
        pkg = manifest_package(os.path.join(d, 'AndroidManifest.xml'))
        fixed = os.path.join(a.work, name)
        if fix_res(res, fixed):
            rtxt = os.path.join(d, 'R.txt')
            libs.append((pkg, fixed, rtxt if os.path.isfile(rtxt) else None))

    shutil.rmtree(a.gen, ignore_errors=True)
    os.makedirs(a.gen)
    symdir = os.path.join(a.work, '_symbols')
    os.makedirs(symdir, exist_ok=True)
    os.makedirs(os.path.dirname(os.path.abspath(a.apk)), exist_ok=True)
    cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', a.manifest, '-I', a.framework, '-J', a.gen, '--output-text-symbols', symdir,
           '-F', a.apk]
    if os.path.isdir(a.res):
        cmd += ['-S', a.res]
    for _, fixed, _ in libs:
        cmd += ['-S', fixed]
    if a.assets and os.path.isdir(a.assets):
        cmd += ['-A', a.assets]
    # libraries without R.txt get aapt's full R class
    extra = sorted({p for p, _, r in libs if r is None and p != app_package}
                   | {p for p in a.r_packages.split(':') if p and p != app_package})
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    with open(os.path.join(a.work, 'aapt-command.txt'), 'w', encoding='utf-8') as fh:
        fh.write(' '.join(cmd) + '\n')
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    sys.stdout.write(r.stdout)
    if r.returncode != 0:
        sys.stderr.write('aapt failed (%d): %s\n' % (r.returncode, ' '.join(cmd)))
        sys.exit(r.returncode)

    app_syms = read_symbols(os.path.join(symdir, 'R.txt'))
    wanted_by_pkg = {}  # several AARs may share one package
    for pkg, _, rtxt in libs:
        if rtxt is not None and pkg != app_package and pkg not in extra:
            wanted_by_pkg.setdefault(pkg, set()).update(read_symbols(rtxt))
    for pkg, wanted in sorted(wanted_by_pkg.items()):
        missing = sorted(k for k in wanted if k not in app_syms)
        if missing:
            print('aapt-link: %s: %d R.txt symbols not linked, left out: %s'
                  % (pkg, len(missing), ', '.join('%s/%s' % k for k in missing[:8])))
        write_r(a.gen, pkg, {k: app_syms[k] for k in wanted if k in app_syms})

    os.makedirs(os.path.dirname(os.path.abspath(a.test_config)), exist_ok=True)
    with open(a.test_config, 'w', encoding='utf-8') as fh:
        fh.write('android_merged_manifest=%s\n' % os.path.abspath(a.manifest))
        fh.write('android_resource_apk=%s\n' % os.path.abspath(a.apk))
        fh.write('android_custom_package=%s\n' % app_package)


if __name__ == '__main__':
    main()
