package com.dalveren.app.container.web.web1.di;

import com.dalveren.app.container.web.web1.processor.basic.BasicProcessor;
import com.dalveren.app.container.web.web1.processor.container.ContainerProcessor;
import com.dalveren.app.container.web.web1.processor.data.DataProcessor;
import com.dalveren.app.container.web.web1.processor.env.EnvProcessor;
import com.dalveren.app.container.web.web1.processor.file.FileProcessor;
import com.dalveren.app.container.web.web1.processor.header.HeaderProcessor;
import com.dalveren.app.container.web.web1.processor.page.PageProcessor;

/**
 * Factory methods for the web processors; an implementation may return a new instance on each
 * call, as WebComponentImpl does.
 */
public interface WebProcessors {
  HeaderProcessor createHeaderProcessor();
  FileProcessor createFileProcessor();
  PageProcessor createPageProcessor();
  DataProcessor createDataProcessor();
  ContainerProcessor createContainerProcessor();
  BasicProcessor createBasicProcessor();
  EnvProcessor createEnvProcessor();
}
