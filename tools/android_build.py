#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Unpacks the classes of the AARs that copy-dependencies put in target/aars into target/classes
   (and those of test-only AARs into target/test-libs).
2. Copies the AARs' res, rewriting what only aapt2 reads, writes src/main/res/values/public.xml
   from the unnamed id holders, and runs Debian's aapt over the app's res and the libraries' res:
   target/resources.ap_ and R.java for the app and every library package.
3. Writes com/android/tools/test_config.properties, which tells Robolectric where they are.
4. Builds each stubs/native/<name> with gcc into target/native/lib<name>.so.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(ROOT, 'target')
APP = 'com.cyvatro.android'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# conscrypt-android looks for Android natives on the JVM; conscrypt-openjdk-uber serves its API instead.
SKIP_CLASSES = ('conscrypt-android',)
TYPES = {0x05: 'bool', 0x06: 'color', 0x07: 'dimen', 0x08: 'drawable', 0x09: 'font', 0x0a: 'id',
         0x0d: 'layout', 0x0f: 'menu', 0x13: 'string', 0x14: 'style'}


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return r.stdout


def fresh(stamp, inputs):
    return os.path.exists(stamp) and all(os.path.getmtime(i) <= os.path.getmtime(stamp) for i in inputs)


def unpack_classes(aars, dest):
    stamp = os.path.join(dest, '.unpacked')
    if fresh(stamp, aars):
        return
    os.makedirs(dest, exist_ok=True)
    for aar in sorted(aars):
        if any(s in os.path.basename(aar) for s in SKIP_CLASSES):
            continue
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    with z.open(name) as jar, zipfile.ZipFile(jar) as classes:
                        for entry in classes.namelist():
                            if entry.endswith(('.class', '.kotlin_module')):
                                classes.extract(entry, dest)
    open(stamp, 'w').close()


def manifest_package(z):
    text = z.read('AndroidManifest.xml').decode('utf-8')
    return re.search(r'package="([^"]+)"', text).group(1)


def rewrite_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '')
    return text


def library_res(aars):
    """Copies each AAR's res to target/aar-res/<aar>, rewritten for aapt1; returns (dirs, packages)."""
    dirs, packages = [], []
    base = os.path.join(T, 'aar-res')
    stamp = os.path.join(base, '.copied')
    for aar in sorted(aars):
        with zipfile.ZipFile(aar) as z:
            packages.append(manifest_package(z))
            if any(n.startswith('res/') and not n.endswith('/') for n in z.namelist()):
                dirs.append(os.path.join(base, os.path.basename(aar)[:-4], 'res'))
    if fresh(stamp, aars):
        return dirs, packages
    shutil.rmtree(base, ignore_errors=True)
    macros = {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith('res/values') and n.endswith('.xml'):
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')):
                        macros[m.group(1)] = m.group(2)
    for aar in sorted(aars):
        out = os.path.join(base, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if not n.startswith('res/') or n.endswith('/'):
                    continue
                folder = n.split('/')[1]
                v = re.search(r'-v(\d+)(-|$)', folder)
                if v and int(v.group(1)) >= 30:
                    continue
                data = z.read(n)
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text = rewrite_values(text, macros)
                    else:
                        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
                        text = re.sub(r'"@id/', '"@+id/', text)
                    data = text.encode('utf-8')
                path = os.path.join(out, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
    open(stamp, 'w').close()
    return dirs, packages


def app_resources():
    """(type, name) of every resource that src/main/res defines."""
    found = set()
    res = os.path.join(ROOT, 'src/main/res')
    for path in glob.glob(os.path.join(res, '*/*')):
        folder, name = path.split(os.sep)[-2:]
        kind = folder.split('-')[0]
        if kind == 'values':
            if name == 'public.xml':
                continue
            text = open(path, encoding='utf-8').read()
            for m in re.finditer(r'<(string|color|dimen|bool|style|item|declare-styleable|string-array|integer|plurals)\b([^>]*)>', text):
                attrs = dict(re.findall(r'(\w+)="([^"]*)"', m.group(2)))
                kind2 = attrs.get('type', m.group(1))
                if 'name' in attrs:
                    found.add((kind2, attrs['name']))
        else:
            found.add((kind, name.split('.')[0]))
            if name.endswith('.xml'):
                for m in re.finditer(r'"@\+id/([A-Za-z0-9_]+)"', open(path, encoding='utf-8').read()):
                    found.add(('id', m.group(1)))
    return found


def write_public_xml():
    """Pins every app resource that an unnamed id holder names to that holder's number."""
    found = app_resources()
    styles = {n.replace('.', '_'): n for k, n in found if k == 'style'}
    pins = {}
    for holder in glob.glob(os.path.join(ROOT, 'src/main/java/unnamed/*.java')):
        for name, value in re.findall(r'public static (?:final )?int (\w+) = (0x[0-9a-fA-F]+|\d+);', open(holder, encoding='utf-8').read()):
            value = int(value, 0)
            kind = TYPES.get((value >> 16) & 0xff)
            if kind == 'style':  # StyleIds writes its numbers in hex and a style's dots as _
                name = styles.get(name, name)
            if value >> 24 == 0x7f and kind and (kind, name) in found:
                pins[(kind, name)] = value
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Written by tools/android_build.py from the unnamed id holders: do not edit. -->', '<resources>']
    lines += ['    <public type="%s" name="%s" id="0x%08x"/>' % (k, n, v) for (k, n), v in sorted(pins.items(), key=lambda p: p[1])]
    lines.append('</resources>\n')
    path = os.path.join(ROOT, 'src/main/res/values/public.xml')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    text = '\n'.join(lines)
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)


def patch_lstar(rdir):
    """aapt1 can't take android:lStar (API 31) in core's ColorStateListItem: put it back into R."""
    for path in glob.glob(os.path.join(rdir, '**/R.java'), recursive=True):
        text = open(path, encoding='utf-8').read()
        m = re.search(r'public static (?:final )?int\[\] ColorStateListItem = \{([^}]*)\};', text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        ids.append(0x01010647)
        ids.sort()
        at = ids.index(0x01010647)
        arr = ', '.join('0x%08x' % i for i in ids)
        text = text[:m.start(1)] + ' ' + arr + ' ' + text[m.end(1):]

        def renumber(mm):
            i = int(mm.group(3))
            return '%s%s = %d;' % (mm.group(1), mm.group(2), i + 1 if i >= at else i)
        text = re.sub(r'(public static (?:final )?int )(ColorStateListItem_\w+) = (\d+);', renumber, text)
        text = re.sub(r'(public static (?:final )?int )(ColorStateListItem_android_color = \d+;)',
                      r'\1\2\n        \1ColorStateListItem_android_lStar = %d;' % at, text, count=1)
        open(path, 'w', encoding='utf-8').write(text)


def resources(aars):
    dirs, packages = library_res(aars)
    write_public_xml()
    rdir = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    assets = os.path.join(ROOT, 'src/main/assets')
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-J', rdir,
           '-M', manifest, '-I', FRAMEWORK, '-F', apk, '-S', os.path.join(ROOT, 'src/main/res')]
    for d in dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    extra = sorted(set(p for p in packages if p != APP))
    cmd += ['--extra-packages', ':'.join(extra)]
    run(cmd)
    patch_lstar(rdir)
    props = os.path.join(T, 'classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=%s\n' % (apk, manifest, assets, APP))


def natives():
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    java = os.environ.get('JAVA_HOME') or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    for folder in sorted(glob.glob(os.path.join(ROOT, 'stubs/native/*/'))):
        name = os.path.basename(folder.rstrip('/'))
        sources = sorted(glob.glob(folder + '*.c') + glob.glob(folder + '*.cpp'))
        lib = os.path.join(out, 'lib%s.so' % name)
        if fresh(lib, sources + glob.glob(folder + '*.h') + glob.glob(os.path.join(ROOT, 'stubs/native/*.h'))):
            continue
        run(['g++' if any(s.endswith('.cpp') for s in sources) else 'gcc', '-shared', '-fPIC', '-O1',
             '-I' + os.path.join(java, 'include'), '-I' + os.path.join(java, 'include/linux'),
             '-I' + os.path.join(ROOT, 'stubs/native'), '-o', lib] + sources + ['-lsqlite3', '-lcrypto'])


def main():
    aars = glob.glob(os.path.join(T, 'libs-aar/*.aar'))
    unpack_classes(aars, os.path.join(T, 'classes'))
    names = set(os.path.basename(a) for a in aars)
    unpack_classes([a for a in glob.glob(os.path.join(T, 'libs-aar-test/*.aar')) if os.path.basename(a) not in names],
                   os.path.join(T, 'test-libs'))
    resources(aars)
    natives()


if __name__ == '__main__':
    main()
