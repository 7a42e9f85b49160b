#!/usr/bin/env python3
"""The app's resource step, run by Maven before compiling.

Debian's aapt (version 1, Android 10's framework-res.apk) builds the resource table from
src/main/res and the libraries' res, which android-libs unpacked. The library res is first filtered
to what aapt 1 can compile. The ids of src/main/java/com/belvira/R.java are kept through a
public.xml; aapt's own com/belvira/R.java is dropped. Each library package gets an R class from its
R.txt with the table's ids, and Robolectric gets test_config.properties.

Usage: resources.py ROOT LIBS_TARGET TARGET
"""
import os, re, shutil, subprocess, sys

ROOT, LIBS, TARGET = sys.argv[1:4]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MIN_SDK, TARGET_SDK = "24", "34"
APP_RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
GEN = os.path.join(TARGET, "generated-sources", "r")
STAGE = os.path.join(TARGET, "res-staged")


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def public_framework():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    public = {}
    for m in re.finditer(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x40000000", out):
        public.setdefault(m.group(1), set()).add(m.group(2))
    return public


PUBLIC = public_framework()
REF = re.compile(r"([@?])(?:\*|\+)?android:(?:(\w+)/)?([\w.]+)")


def has_hidden_ref(text):
    for m in REF.finditer(text):
        kind = m.group(2) or ("attr" if m.group(1) == "?" else None)
        if kind in (None, "id") and m.group(1) == "@":
            continue
        if m.group(3) not in PUBLIC.get(kind, ()):
            return True
    return False


def android_attr_public(name):
    return name in PUBLIC.get("attr", ())


def filter_values(text, macros):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>\s*", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*(/>|>\s*</id>)", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<dimen\s+name=(\"[^\"]*\")\s*>(\s*[-\d.]+%\s*)</dimen>",
                  r'<item type="dimen" format="fraction" name=\1>\2</item>', text)

    def styleable(m):
        seen, parts = set(), []
        for a in re.finditer(r"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", m.group(2), flags=re.S):
            el = a.group(0)
            name = re.search(r'name="([^"]+)"', el).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                if not android_attr_public(name[8:]):
                    continue
                el = '<attr name="%s"/>' % name
            parts.append(el)
        return m.group(1) + "\n    ".join(parts) + "</declare-styleable>"

    text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)

    def item(m):
        el = m.group(0)
        n = re.match(r'<item\s+name="android:([\w]+)"', el)
        if n and not android_attr_public(n.group(1)):
            return ""
        return "" if has_hidden_ref(el) else el

    text = re.sub(r"<item\b[^>]*?/>|<item\b[^>]*?>.*?</item>", item, text, flags=re.S)
    # Whole values whose text names a hidden framework resource (a colour of API 31, say).
    text = re.sub(r"<(color|dimen|drawable|string|integer|bool)\b[^>]*>[^<]*</\1>",
                  lambda m: "" if has_hidden_ref(m.group(0)) else m.group(0), text)
    return text


def filter_xml(text, macros):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)

    def attr(m):
        name, value = m.group(2), m.group(3)
        if name.startswith("android:") and not android_attr_public(name[8:]):
            return ""
        return "" if has_hidden_ref(value) else m.group(0)

    text = re.sub(r'(\s)([\w:]+)="([^"]*)"', attr, text)
    return re.sub(r'"@id/', '"@+id/', text)


def api_of(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def stage_library(name, res):
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(res, folder)):
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', read(os.path.join(res, folder, f)), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    out = os.path.join(STAGE, "lib", name)
    for folder in sorted(os.listdir(res)):
        if api_of(folder) >= 30:
            continue
        for f in os.listdir(os.path.join(res, folder)):
            src = os.path.join(res, folder, f)
            dst = os.path.join(out, folder, f)
            if not f.endswith(".xml"):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)
                continue
            text = read(src)
            write(dst, filter_values(text, macros) if folder.startswith("values") else filter_xml(text, macros))
    return out


def r_java_ids():
    ids = []
    cur = None
    for m in re.finditer(r"class (\w+) \{|int (\w+) = (\d+);", read(os.path.join(ROOT, "src", "main", "java", "com", "belvira", "R.java"))):
        if m.group(1):
            cur = m.group(1)
        else:
            ids.append((cur, m.group(2), int(m.group(3))))
    return ids


def stage_app():
    out = os.path.join(STAGE, "app")
    if os.path.isdir(APP_RES):
        for folder in os.listdir(APP_RES):
            dest_folder = "xml" if folder == "navigation" else folder
            for f in os.listdir(os.path.join(APP_RES, folder)):
                src = os.path.join(APP_RES, folder, f)
                dst = os.path.join(out, dest_folder, ("navigation_" + f) if folder == "navigation" else f)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)
    # aapt 1 knows no res/navigation: a graph is staged as xml/navigation_<name> and aliased.
    defined = set()
    declared_ids = set()
    aliases = []
    for folder in os.listdir(out) if os.path.isdir(out) else []:
        kind = folder.split("-")[0]
        for f in os.listdir(os.path.join(out, folder)):
            path = os.path.join(out, folder, f)
            if kind == "values":
                text = read(path)
                for m in re.finditer(r'<([\w-]+)(?:\s+type="(\w+)")?\s+name="([^"]+)"', text):
                    tag, typ, name = m.groups()
                    if tag in ("item",) and typ:
                        tag = typ
                    tag = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable"}.get(tag, tag)
                    defined.add((tag, name.replace(".", "_")))
                continue
            name = f.rsplit(".", 1)[0]
            if folder == "xml" and f.startswith("navigation_"):
                aliases.append(name[len("navigation_"):])
            defined.add((kind, name))
            if f.endswith(".xml"):
                for m in re.finditer(r'"@\+id/(\w+)"', read(path)):
                    declared_ids.add(m.group(1))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for nav in aliases:
        lines.append('    <item type="navigation" name="%s">@xml/navigation_%s</item>' % (nav, nav))
        defined.add(("navigation", nav))
    missing = []
    for kind, name, value in r_java_ids():
        if value >> 16 & 0xff == 0x01:
            # aapt 1 insists that attr is the first type (0x01): a type that R.java numbers 0x01
            # (anim) keeps aapt's own ids. No code reads those fields; layouts name them.
            continue
        res_name = name.replace("_", ".") if kind == "style" else name
        if kind == "id":
            if (kind, name) not in defined:
                lines.append('    <item type="id" name="%s"/>' % name)
                defined.add((kind, name))
        elif (kind, name) not in defined:
            missing.append("%s/%s" % (kind, name))
            continue
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, res_name, value))
    lines.append("</resources>")
    write(os.path.join(out, "values", "public.xml"), "\n".join(lines) + "\n")
    if missing:
        print("R.java names that src/main/res does not define yet (%d): %s" % (len(missing), " ".join(missing)))
    return out


def parse_r_txt(path):
    entries = []
    for line in read(path).splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            entries.append(tuple(parts))
    return entries


def library_r(libs, table):
    attr_ids = {name: int(value, 16) for typ, kind, name, value in table if kind == "attr"}
    values = {(kind, name): value for typ, kind, name, value in table if typ == "int"}
    packages = {}
    for name, lib in libs:
        pkg_file, r_txt = os.path.join(lib, "package"), os.path.join(lib, "R.txt")
        if not (os.path.exists(pkg_file) and os.path.exists(r_txt)):
            continue
        package = read(pkg_file).strip()
        if package == "com.belvira":
            continue
        fields = packages.setdefault(package, {})
        entries = parse_r_txt(r_txt)
        # AAR R.txt files hold 0x0 for the library's own ids: an array's attrs are found by the
        # names of its index fields, framework attrs keep the ids the R.txt gives them.
        arrays = {field: [int(v, 16) for v in re.findall(r"0x\w+", value)]
                  for typ, kind, field, value in entries if typ == "int[]"}
        children = {}
        for typ, kind, field, value in entries:
            if kind == "styleable" and typ == "int":
                parent = max((a for a in arrays if field.startswith(a + "_")), key=len, default=None)
                if parent is not None:
                    attr = field[len(parent) + 1:]
                    old = arrays[parent][int(value)]
                    children.setdefault(parent, []).append((field, old if old >> 24 == 0x01 else attr_ids.get(attr, 0)))
        for parent in arrays:
            order = sorted(attr for field, attr in children.get(parent, []))
            fields.setdefault("styleable", {})[parent] = ("int[]", "{ %s }" % ", ".join("0x%08x" % v for v in order))
            for field, attr in children.get(parent, []):
                fields["styleable"][field] = ("int", str(order.index(attr)))
        for typ, kind, field, value in entries:
            if kind != "styleable":
                fields.setdefault(kind, {})[field] = ("int", values.get((kind, field), "0"))
    for package, kinds in packages.items():
        body = ["/* Written by app/resources.py from the library's R.txt and the resource table. */",
                "package %s;" % package, "", "public final class R {"]
        for kind in sorted(kinds):
            body.append("    public static final class %s {" % kind)
            for field, (typ, value) in sorted(kinds[kind].items()):
                body.append("        public static %s %s = %s;" % (typ, field, value))
            body.append("    }")
        body.append("}")
        write(os.path.join(GEN, *package.split("."), "R.java"), "\n".join(body) + "\n")


def main():
    shutil.rmtree(STAGE, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    aar_root = os.path.join(LIBS, "aar")
    libs = [(n, os.path.join(aar_root, n)) for n in sorted(os.listdir(aar_root))
            if not os.path.exists(os.path.join(aar_root, n, "test-only"))]
    # Higher layers first: with --auto-add-overlay the first -S wins.
    first = ["material", "appcompat-1", "appcompat-resources"]
    libs.sort(key=lambda x: ([i for i, f in enumerate(first) if f in x[0]] or [len(first) + (1 if ".core.core-" in x[0] else 0)])[0])
    app = stage_app()
    # The manifest as aapt 1 reads it: attributes newer than API 29 (dataExtractionRules) left out.
    manifest = os.path.join(STAGE, "AndroidManifest.xml")
    write(manifest, filter_xml(read(MANIFEST), {}))
    args = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK, "-S", app]
    for name, lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            args += ["-S", stage_library(name, os.path.join(lib, "res"))]
    os.makedirs(GEN, exist_ok=True)
    ap = os.path.join(TARGET, "resources.ap_")
    args += ["--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK, "--no-version-vectors",
             "-J", GEN, "--output-text-symbols", TARGET, "-F", ap]
    if os.path.isdir(os.path.join(ROOT, "src", "main", "assets")):
        args += ["-A", os.path.join(ROOT, "src", "main", "assets")]
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    for written in (os.path.join(GEN, "R.java"), os.path.join(GEN, "com", "belvira", "R.java")):
        if os.path.exists(written):
            os.remove(written)
    library_r(libs, parse_r_txt(os.path.join(TARGET, "R.txt")))
    write(os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties"),
          "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.belvira\n"
          % (ap, MANIFEST, os.path.join(ROOT, "src", "main", "assets")))


main()
