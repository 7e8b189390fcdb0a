"""Makes a library's res/ folder readable by Debian's aapt2 (API 29): drops folders qualified
-v30 and higher, inlines @macro references and drops <macro> elements, and renames the
android:lStar attribute (unknown to API 29) to android_lStar."""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)(-|$)', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, d))
macros = {}
files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()
def resolve(v):
    while v.startswith('@macro/'):
        v = macros[v[len('@macro/'):]]
    return v
for f in files:
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: resolve(m.group(0)), new)
    new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
