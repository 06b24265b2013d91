package app.di.factory;

import com.dalnetra.sneakers.repository.remote.converter.StringToDateTimeConverter;

import java.util.ArrayList;

import org.modelmapper.ValidationException;

import app.editor.imageoptions.FileUtils;

public final class ObjectMapperFactory implements m.a.a {
    public final AppModule module;

    public ObjectMapperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        s.d.d mapper = new s.d.d();
        mapper.a.p = Boolean.TRUE;
        StringToDateTimeConverter converter = new StringToDateTimeConverter();
        s.c.a.x.i_2.g(converter, "converter");
        Class[] typeArguments = s.d.j.g0.a.f(s.d.c.class, StringToDateTimeConverter.class);
        s.c.a.x.i_2.g(typeArguments, "Must declare source type argument <S> and destination type argument <D> for converter");
        // Registers StringToDateTimeConverter for the source and destination types read from its
        // declared type arguments.
        mapper.a.b_3.b(null, typeArguments[0], typeArguments[1], null, null, converter, mapper.b);
        s.c.a.x.i_2.g(String.class, "sourceType");
        s.c.a.x.i_2.g(s.c.a.b.class, "destinationType");
        mapper.a.b_3.a(String.class, s.c.a.b.class, null);

        // Validate every registered type map and collect all errors
        s.d.j.b errors = new s.d.j.b();
        for (s.d.g_2 typeMap : mapper.a.b_3.b.values()) {
            try {
                typeMap.i();
            } catch (ValidationException e) {
                for (s.d.k.c message : e.h) {
                    // The error list is created only when the first validation message appears.
                    if (errors.a == null) {
                        errors.a = new ArrayList<>();
                    }
                    errors.a.add(message);
                }
            }
        }
        // Every type map is checked before anything is thrown, so a single ValidationException
        // reports all errors together.
        if (errors.j()) {
            throw new ValidationException(errors.h());
        }
        FileUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }
}
