#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

1. Copies src/main/java into target/src-in, less the files named in build/excluded-sources.txt.
2. Unpacks the AARs that Maven copied to target/aars: classes.jar into target/classes, res into
   target/aar-res/<name> (rewritten so that Debian's aapt v1 reads it), and the test AARs'
   classes into target/test-aar-classes.
3. Runs aapt: R for the app and every library package into target/generated-sources/r, the
   compiled resources into target/resources.ap_, and Robolectric's test_config.properties.
4. Builds native-lib (src/main/cpp) into target/native.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Library R classes the code imports for its own ids, beside each AAR's own package (see write_library_r).
EXTRA_R = ['com.selberix.asdsellerapk', 'com.luck.picture.lib', 'butterknife', 'com.yalantis.ucrop',
           'androidx.camera.view', 'androidx.legacy.v4', 'com.tencent.imsdk']


def read_list(path):
    if not os.path.exists(path):
        return set()
    with open(path) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith('#')}


def sync_sources():
    excluded = read_list(os.path.join(ROOT, 'build', 'excluded-sources.txt'))
    out = os.path.join(TARGET, 'src-in')
    wanted = set()
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), SRC)
            if rel in excluded:
                continue
            wanted.add(rel)
            src, dst = os.path.join(SRC, rel), os.path.join(out, rel)
            st = os.stat(src)
            if not os.path.exists(dst) or os.stat(dst).st_mtime != st.st_mtime or os.stat(dst).st_size != st.st_size:
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)
    for dirpath, _, files in os.walk(out):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), out)
            if rel not in wanted:
                os.remove(os.path.join(out, rel))


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text


def unpack_aars():
    """Returns (res dirs, packages). Work is skipped when the set of AARs is unchanged."""
    aars = sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar')))
    stamp = os.path.join(TARGET, 'aar-res', '.stamp')
    key = '\n'.join(os.path.basename(a) for a in aars)
    res_root = os.path.join(TARGET, 'aar-res')
    classes = os.path.join(TARGET, 'classes')
    if not (os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(classes, 'androidx'))):
        shutil.rmtree(res_root, ignore_errors=True)
        os.makedirs(res_root)
        os.makedirs(classes, exist_ok=True)
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                if 'classes.jar' in names:
                    with z.open('classes.jar') as cj, zipfile.ZipFile(cj) as jar:
                        for n in jar.namelist():
                            if n.endswith('.class') and not n.startswith('META-INF/'):
                                jar.extract(n, classes)
                for n in names:
                    if n.startswith('libs/') and n.endswith('.jar'):
                        with z.open(n) as lj, zipfile.ZipFile(lj) as jar:
                            for m in jar.namelist():
                                if m.endswith('.class') and not m.startswith('META-INF/'):
                                    jar.extract(m, classes)
                manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
                pkg = re.search(r'package="([^"]+)"', manifest).group(1)
                dest = os.path.join(res_root, name)
                os.makedirs(dest)
                with open(os.path.join(dest, 'package'), 'w') as f:
                    f.write(pkg)
                for n in names:
                    if not n.startswith('res/') or n.endswith('/'):
                        continue
                    folder = n.split('/')[1]
                    m = re.search(r'-v(\d+)', folder)
                    if m and int(m.group(1)) >= 30:
                        continue
                    path = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    data = z.read(n)
                    if n.endswith('.xml'):
                        text = data.decode('utf-8')
                        if folder.startswith('values'):
                            text = rewrite_values(text)
                        elif folder.startswith('layout'):
                            text = text.replace('"@id/', '"@+id/')
                        data = text.encode('utf-8')
                    with open(path, 'wb') as f:
                        f.write(data)
        with open(stamp, 'w') as f:
            f.write(key)
    dirs, pkgs = [], []
    for d in sorted(glob.glob(os.path.join(res_root, '*'))):
        pkgs.append(open(os.path.join(d, 'package')).read())
        if os.path.isdir(os.path.join(d, 'res')):
            dirs.append(os.path.join(d, 'res'))
    return dirs, pkgs


def unpack_test_aars():
    out = os.path.join(TARGET, 'test-aar-classes')
    main = {os.path.basename(a) for a in glob.glob(os.path.join(TARGET, 'aars', '*.aar'))}
    for aar in glob.glob(os.path.join(TARGET, 'test-aars', '*.aar')):
        if os.path.basename(aar) in main:
            continue
        with zipfile.ZipFile(aar) as z:
            if 'classes.jar' in z.namelist():
                with z.open('classes.jar') as cj, zipfile.ZipFile(cj) as jar:
                    for n in jar.namelist():
                        if n.endswith('.class'):
                            jar.extract(n, out)


def tree_digest(paths):
    h = hashlib.sha1()
    for p in paths:
        # a file (the manifest) counts too; os.walk yields nothing for it
        walk = os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), None, [os.path.basename(p)])]
        for dirpath, _, files in walk:
            for name in sorted(files):
                fp = os.path.join(dirpath, name)
                st = os.stat(fp)
                h.update(f'{fp}:{st.st_size}:{st.st_mtime_ns}'.encode())
    return h.hexdigest()


def run_aapt(lib_dirs, lib_pkgs):
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    own_res = os.path.join(ROOT, 'src', 'main', 'res')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    apk = os.path.join(TARGET, 'resources.ap_')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    inputs = [manifest, own_res, os.path.join(TARGET, 'aar-res', '.stamp')] + ([assets] if os.path.isdir(assets) else [])
    digest = tree_digest(inputs) + ' '.join(EXTRA_R)
    stamp = os.path.join(TARGET, 'aapt.stamp')
    if os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(apk):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    pkgs = []
    for p in lib_pkgs + EXTRA_R[1:]:
        if p not in pkgs and p != 'com.selberix.asdsellerapk':
            pkgs.append(p)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-J', gen, '-M', manifest]
    if os.path.isdir(own_res):
        cmd += ['-S', own_res]
    for d in lib_dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    write_library_r(gen, pkgs)
    cfg = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
                f'android_custom_package=com.selberix.asdsellerapk\n')
    with open(stamp, 'w') as f:
        f.write(digest)


def write_library_r(gen, pkgs):
    """Every library package gets an R whose nested classes extend the app's R classes: the same ids,
    without a copy of every field per package (aapt's --extra-packages writes one per package)."""
    app_r = os.path.join(gen, 'com', 'selberix', 'asdsellerapk', 'R.java')
    text = open(app_r).read()
    kinds = re.findall(r'public static final class (\w+) \{', text)
    with open(app_r, 'w') as f:
        f.write(re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text))
    for pkg in pkgs:
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        body = ''.join(f'    public static class {k} extends com.selberix.asdsellerapk.R.{k} {{}}\n' for k in kinds)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def build_native():
    srcs = sorted(glob.glob(os.path.join(ROOT, 'src', 'main', 'cpp', '*.c')))
    if not srcs:
        return
    out = os.path.join(TARGET, 'native', 'libnative-lib.so')
    if os.path.exists(out) and all(os.stat(s).st_mtime < os.stat(out).st_mtime for s in srcs):
        return
    os.makedirs(os.path.dirname(out), exist_ok=True)
    home = os.environ.get('JAVA_HOME') or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-I', os.path.join(home, 'include'),
                    '-I', os.path.join(home, 'include', 'linux'), '-o', out] + srcs, check=True)


def main():
    sync_sources()
    dirs, pkgs = unpack_aars()
    unpack_test_aars()
    run_aapt(dirs, pkgs)
    build_native()


if __name__ == '__main__':
    main()
