#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: pins each resource that the app's res or a library's
res defines to its id in the given R.java, so that aapt's table matches it.
Run from the project's root after `mvn initialize` (which unpacks the libraries): python3 tools/pin_resources.py"""
import pathlib, re

root = pathlib.Path(__file__).resolve().parent.parent
app_res = root / 'src/main/res'
res_dirs = [app_res] + sorted(root.glob('target/unpacked/*/res'))
out_public, out_ids = app_res / 'values/public.xml', app_res / 'values/ids.xml'

VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
               'bool': 'bool', 'integer': 'integer', 'string-array': 'array', 'integer-array': 'array',
               'array': 'array', 'drawable': 'drawable', 'plurals': 'plurals', 'enum': 'id', 'flag': 'id'}
defined = set()
for d in res_dirs:
    for f in d.glob('*/*.xml'):
        if f in (out_public, out_ids):
            continue
        text = f.read_text(errors='ignore')
        ids = set(re.findall(r'@\+id/(\w+)', text))
        defined.update(('id', i) for i in ids)
        if f.parent.name.split('-')[0] == 'values':
            for tag, name in re.findall(r'<([\w-]+)\b[^>]*?\sname="([^"]+)"', text):
                if tag in VALUE_TYPES:
                    defined.add((VALUE_TYPES[tag], name))
            for item in re.findall(r'<item\b[^>]*>', text):
                name, typ = re.search(r'\sname="([^"]+)"', item), re.search(r'\stype="(\w+)"', item)
                if name and typ:
                    defined.add((typ.group(1), name.group(1)))
    for f in d.glob('*/*'):
        typ = f.parent.name.split('-')[0]
        if typ != 'values' and f.is_file():
            defined.add((typ, f.name.split('.')[0]))

styles = {n.replace('.', '_'): n for t, n in defined if t == 'style'}
src = (root / 'src/main/java/com/solvaro/R.java').read_text()
public, ids = [], []
for m in re.finditer(r'public static final class (\w+)\s*\{(.*?)\n    \}', src, re.S):
    typ = m.group(1)
    if typ == 'styleable':
        continue
    for name, value in re.findall(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', m.group(2)):
        real = styles.get(name, name) if typ == 'style' else name
        if (typ, real) in defined:
            public.append('    <public type="%s" name="%s" id="%s"/>' % (typ, real, value))
            if typ == "id":
                ids.append('    <item type="id" name="%s"/>' % name)

head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/pin_resources.py -->\n<resources>\n'
out_public.parent.mkdir(parents=True, exist_ok=True)
out_public.write_text(head + '\n'.join(public) + '\n</resources>\n')
out_ids.write_text(head + '\n'.join(ids) + '\n</resources>\n')
print('pinned %d resources, %d ids' % (len(public), len(ids)))
