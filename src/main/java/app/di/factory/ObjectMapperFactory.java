package app.di.factory;

import app.di.AppModule;
import javax.inject.Provider;

import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.enums.FlaggedContentType;
import com.dalnetra.sneakers.repository.remote.converter.StringToDateTimeConverter;
import com.dalnetra.sneakers.repository.remote.flag.dto.FlaggedContentTypeDto;

import org.modelmapper.ModelMapper;

import app.editor.imageoptions.FileUtils;

public final class ObjectMapperFactory implements Provider {
    public final AppModule module;

    public ObjectMapperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        ModelMapper mapper = new ModelMapper();
        mapper.getConfiguration().setFieldMatchingEnabled(true);
        // Registers StringToDateTimeConverter for the String and DateTime types read from its
        // declared type arguments.
        mapper.addConverter(new StringToDateTimeConverter());
        // A message type maps to its ordinal, its value on the wire (TEXT is 0), as ChatRepositoryImpl then sets it.
        mapper.addConverter(context -> context.getSource() == null ? null : context.getSource().ordinal(), MessageType.class, Integer.class);
        // A flag's content type {id, name} becomes the enum by its id, as FlagRepositoryImpl.mapFlags sets it.
        mapper.createTypeMap(FlaggedContentTypeDto.class, FlaggedContentType.class).setConverter(c -> FlaggedContentType.valueOf(c.getSource().getId()));
        // Validate every registered type map; a single ValidationException reports all errors.
        mapper.validate();
        FileUtils.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }
}
