#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin before compiling).

Unzips each AAR's classes into target/classes, copies its res/ and assets/ with the edits
that aapt v1 and Debian's framework-res need, runs aapt for the app, and writes each
library package's R class with the app's resource values.
Usage: resources.py <build dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = sys.argv[1]
AARS = os.path.join(BUILD, "aars")
CLASSES = os.path.join(BUILD, "classes")
LIBRES = os.path.join(BUILD, "aar-res")
ASSETS = os.path.join(BUILD, "assets")
GEN = os.path.join(BUILD, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.garvelor.app.caminsderonda"


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def unpack(aar):
    """Classes into target/classes, res and assets into their folders; returns (package, res dir, R.txt)."""
    name = os.path.basename(aar)[:-4]
    res_out = os.path.join(LIBRES, name)
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as j:
                    for member in j.namelist():
                        if not member.startswith("META-INF/") or member.endswith(".kotlin_module"):
                            j.extract(member, CLASSES)
            elif entry.startswith("assets/") and not entry.endswith("/"):
                z.extract(entry, BUILD)
            elif entry.startswith("res/") and not entry.endswith("/"):
                folder = entry.split("/")[1]
                if api_level(folder) < 30:
                    target = os.path.join(res_out, entry[4:])
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as f:
                        f.write(z.read(entry))
        rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
    return package, res_out, rtxt


def edit_resources(res_dirs):
    macros = {}
    macro_def = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
    files = [f for d in res_dirs for f in glob.glob(os.path.join(d, "*", "*.xml"))]
    texts = {}
    for f in files:
        with open(f, encoding="utf-8") as fh:
            texts[f] = fh.read()
        for m in macro_def.finditer(texts[f]):
            macros[m.group(1)] = m.group(2).strip()
    for _ in range(5):
        for k, v in macros.items():
            macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
    for f, text in texts.items():
        original = text
        values = os.path.basename(os.path.dirname(f)).startswith("values")
        text = macro_def.sub("", text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if values:
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(text)


def symbols(rtxt):
    """R.txt lines -> {(type, name): (java type, value)}."""
    out = {}
    for line in rtxt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


def write_r(package, entries):
    by_type = {}
    for (rtype, name), (jtype, value) in sorted(entries.items()):
        by_type.setdefault(rtype, []).append((jtype, name, value))
    lines = [f"package {package};", "", "public final class R {"]
    for rtype, items in sorted(by_type.items()):
        lines.append(f"  public static final class {rtype} {{")
        for jtype, name, value in items:
            if jtype == "int[]":
                value = "{ " + value.strip("{} ") + " }"
            lines.append(f"    public static final {jtype} {name} = {value};")
        lines.append("  }")
    lines.append("}")
    path = os.path.join(GEN, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    stamp = os.path.join(LIBRES, ".done")
    libraries = []
    if not os.path.exists(stamp):
        shutil.rmtree(LIBRES, ignore_errors=True)
        for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
            libraries.append(unpack(aar))
        edit_resources([r for _, r, _ in libraries])
        with open(stamp, "w") as f:
            f.write("\n".join(f"{p}|{r}|{r}.R.txt" for p, r, _ in libraries))
        for p, r, txt in libraries:
            with open(r + ".R.txt", "w") as f:
                f.write(txt)
    with open(stamp) as f:
        libraries = [line.split("|") for line in f.read().splitlines()]
    merged_assets = os.path.join(BUILD, "merged-assets")
    shutil.rmtree(merged_assets, ignore_errors=True)
    if os.path.isdir(ASSETS):
        shutil.copytree(ASSETS, merged_assets)
    app_assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(app_assets):
        shutil.copytree(app_assets, merged_assets, dirs_exist_ok=True)
    os.makedirs(merged_assets, exist_ok=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(BUILD, "resources.ap_"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, res, _ in sorted(libraries, key=lambda l: l[1]):
        if os.path.isdir(res):
            cmd += ["-S", res]
    cmd += ["-A", merged_assets, "--output-text-symbols", BUILD]
    subprocess.run(cmd, check=True)
    with open(os.path.join(BUILD, "R.txt")) as f:
        app = symbols(f.read())
    done = {APP_PACKAGE}
    for package, _, rtxt in libraries:
        if package in done:
            continue
        done.add(package)
        with open(rtxt) as f:
            wanted = symbols(f.read())
        write_r(package, {k: app[k] for k in wanted if k in app})


if __name__ == "__main__":
    main()
