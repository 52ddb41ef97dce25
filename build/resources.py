#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt and writes the R classes.

target/aars/<artifact>/res: each AAR's resources, copied to target/aar-res and changed
only as far as aapt v1 with the API 29 framework needs. R for the app package (and the
packages the code imports R from) comes from aapt; each AAR's package gets an R holding
the symbols of its R.txt with the final ids of aapt's R.txt.
Before that, each AAR that Maven lists (target/aars.txt, target/test-aars.txt) is unpacked
to target/aars, and its classes.jar and libs/*.jar into target/classes (test-only ones into
target/test-classes), where javac, kotlinc and Surefire read them.
"""
import io, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars = os.path.join(target, "aars")
patched = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
symbols = os.path.join(target, "r-txt")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
res = os.path.join(root, "src/main/res")
assets = os.path.join(root, "src/main/assets")
framework = "/usr/share/android-framework-res/framework-res.apk"
APP = "com.mitazo.wristwear.pujieblack"
EXTRA = ["com.mitazo.wristwear.pujielib", "com.google.firebase.abt"]


def unpack(listing, classes):
    if not os.path.isfile(listing):
        return
    for path in filter(None, open(listing).read().strip().split(os.pathsep)):
        name = os.path.basename(path)[:-4]
        out = os.path.join(aars, name)
        if os.path.isdir(out):
            continue
        with zipfile.ZipFile(path) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libdir = os.path.join(out, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        for jar in filter(os.path.isfile, jars):
            with zipfile.ZipFile(jar) as z:
                for e in z.namelist():
                    if e.endswith("/") or e == "META-INF/MANIFEST.MF" or e.endswith("module-info.class") \
                            or e.startswith("META-INF/versions"):
                        continue
                    z.extract(e, classes)


def newest(*paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for d, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
    return t


def patch_library(src, dst):
    macros = {}
    for d, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and "values" in os.path.basename(d):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(d, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2).strip()
    for d, _, files in os.walk(src):
        folder = os.path.basename(d)
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        for f in files:
            s, t = os.path.join(d, f), os.path.join(dst, os.path.relpath(d, src), f)
            os.makedirs(os.path.dirname(t), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding="utf-8").read()
            x = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), x)
            if folder.startswith("values"):
                x = re.sub(r"\s*<macro name=[^>]*>[^<]*</macro>", "", x)
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", x)
                x = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", x)
                x = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', x)
                x = x.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
                x = x.replace('<attr name="android:lStar" />', '<attr name="android_lStar"/>')
                if "android_lStar" in x and '<attr name="android_lStar" format' not in x and f == "values.xml":
                    x = x.replace("<resources>", '<resources>\n<attr name="android_lStar" format="float"/>', 1)
            else:
                x = x.replace('="@id/', '="@+id/')
            open(t, "w", encoding="utf-8").write(x)


def package_of(aar):
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read())
    return m.group(1)


unpack(os.path.join(target, "aars.txt"), os.path.join(target, "classes"))
unpack(os.path.join(target, "test-aars.txt"), os.path.join(target, "test-classes"))
libs = []
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    aar = os.path.join(aars, name)
    if not os.path.isfile(os.path.join(aar, "AndroidManifest.xml")):
        continue
    r = os.path.join(aar, "res")
    out = os.path.join(patched, name)
    if os.path.isdir(r) and any(os.scandir(r)) and not os.path.isdir(out):
        patch_library(r, out)
    libs.append((name, aar, out if os.path.isdir(out) else None))

inputs = [manifest, res, assets, os.path.abspath(__file__)]
if os.path.isfile(apk) and os.path.isdir(gen) and newest(*inputs) < os.path.getmtime(apk):
    sys.exit(0)

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(symbols, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
       "-I", framework, "-S", res]
for _, _, out in libs:
    if out:
        cmd += ["-S", out]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-J", gen, "--extra-packages", ":".join(EXTRA), "--output-text-symbols", symbols, "-F", apk]
subprocess.run(cmd, check=True)

final = {}
for line in open(os.path.join(symbols, "R.txt"), encoding="utf-8"):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    final[(typ, name)] = (kind, value)

done = {APP, *EXTRA}
for name, aar, _ in libs:
    txt = os.path.join(aar, "R.txt")
    pkg = package_of(aar)
    if pkg in done or not os.path.isfile(txt) or os.path.getsize(txt) == 0:
        continue
    done.add(pkg)
    types = {}
    for line in open(txt, encoding="utf-8"):
        kind, typ, sym, value = line.rstrip("\n").split(" ", 3)
        if (typ, sym) in final:
            kind, value = final[(typ, sym)]
        elif kind == "int":
            value = "0"
        types.setdefault(typ, []).append((kind, sym, value))
    body = [f"package {pkg};", "", "public final class R {"]
    for typ, rows in types.items():
        body.append(f"  public static final class {typ} {{")
        for kind, sym, value in rows:
            body.append(f"    public static final {kind} {sym} = {value};" if kind == "int"
                        else f"    public static final int[] {sym} = {value};")
        body.append("  }")
    body.append("}")
    d = os.path.join(gen, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(body) + "\n")
